/*
 * Shows the details of an ad reached from a notification and lets the user accept or reject the
 * chat request tied to it. onCreate reads the ad, category and user ids from the intent extras,
 * along with a serialized NotificationList. editAdsDetails then fetches the ad and fills the text
 * fields, image pager and detail grid. For category "5" a chain of three disabled spinners
 * follows: plant problems, then companies, then products, each loaded by a request and preselected
 * once from values saved off the ad. Accepting posts status 1 and then either messages the ad
 * owner through Applozic chat or starts the chat login. The share icon captures the window as a
 * JPEG and opens a share chooser.
 */
package com.app.naagali.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.EditAdAdapter;
import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.AcceptOrRejectChatNotification.ChatNotification;
import com.app.naagali.ModelClass.EditAd.EditAdApi;
import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.R;
import com.applozic.mobicomkit.Applozic;
import com.applozic.mobicomkit.api.account.register.RegistrationResponse;
import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.account.user.PushNotificationTask;
import com.applozic.mobicomkit.api.account.user.User;
import com.applozic.mobicomkit.api.account.user.UserLoginTask;
import com.applozic.mobicomkit.api.conversation.MessageBuilder;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationDetailActivity extends LocalizationActivity {
    TextView txt_title_notification_edit, txt_my_ad_details, mActionType,mVarietyTxt,mVarietyHeader;
    EditText txt_my_ad_description, et_my_ad_rupees,edit_date,txt_loc_ans;
    TextView txt_response_cust1, txt_accepted_cust1;
    /**
     * Copied from the ad details response, and set only when that response carries HTTP code 200.
     */
    int category_id, sub_category_id, ad_type;
    /**
     * Read from the "AD_ID" and "user_id" extras and sent with the ad details request.
     */
    String ad_id, user_id;
    Button accept_btn, cancle_btn;
    /**
     * Serialized extra "MyClass". acceptOrReject reads the notification id, user name and user id
     * from it, so accept and reject both depend on this being non-null.
     */
    NotificationList notificationList;
    private RecyclerView rv_edit;
    private LinearLayout sliderDotspanel;
    private ViewPager viewPager;
    /**
     * One indicator per pager image. getImagesList sizes this array to dotscount, and
     * onPageSelected indexes it by page position.
     */
    private ImageView[] dots;
    private int dotscount;
    EditAdApi editAdApi;
    /**
     * Hint/value pairs from the ad response. The grid shows them, and acceptOrReject joins them
     * into the chat message. This stays null until the ad details response arrives.
     */
    List<RespEdit> respEdits;
    /**
     * Comes from the "Cat_ID" extra. The value "5" shows the extra layout and starts the spinner
     * chain.
     */
    private String catgId;
    RelativeLayout last_view;
    private ImageView mShareImg;
    Spinner spinner_varities, spinner_companies, spinner_products;
    /**
     * Static lists backing the three spinners, indexed directly by spinner position.
     * subCategoryList has no placeholder. plantlist and productList get a placeholder inserted at
     * index 0, because the same list object is passed to TypeCompanySpinner and
     * TypeProductSpinner.
     */
    public static List<PlantProblem> subCategoryList;
    public static List<PlantCompany> plantlist;
    public static List<String> productList;
    /**
     * Plant problem id from the ad, used once to preselect spinner_varities and then set to -1.
     * Until it is set it keeps the int default of 0.
     */
    int picktype_value;
    /**
     * Both pick_type_id and plant_id hold the selected plant id, and plant_id is the one sent with
     * the product request.
     */
    String pick_type_id;
    String subcategoryId;
    String company_type_id;
    /**
     * Company id from the ad, used once to preselect spinner_companies and then set to -1 so that
     * later reloads start on the placeholder.
     */
    int company_value;
    /**
     * CompanyId and product_id come from the selected company and are sent with the product
     * request.
     */
    String CompanyId;
    String plant_id;
    /**
     * Product name from the ad, used once to preselect spinner_products and then set to an empty
     * string.
     */
    String product_value;
    String product_id;
    String product_selected;

    /**
     * Binds the views, reads the extras, starts the ad request, and wires the accept, reject,
     * spinner and share handlers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        accept_btn = findViewById(R.id.lr_select_update_edit);
        cancle_btn = findViewById(R.id.lr_select_cancel_edit);
        txt_title_notification_edit = findViewById(R.id.txt_title_notification_edit);
        txt_my_ad_details = findViewById(R.id.txt_my_ad_details);
        mActionType = findViewById(R.id.mActionType);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        mVarietyHeader = findViewById(R.id.mVarietyHeader);
        edit_date = findViewById(R.id.edit_date);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1_edit);
        txt_loc_ans = findViewById(R.id.txt_loc_ans_edit);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1_edit);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description_edit);
        sliderDotspanel = findViewById(R.id.layout_dots);
        mShareImg = findViewById(R.id.mShareImg);
        viewPager = findViewById(R.id.viewPager);
        rv_edit = findViewById(R.id.rv_edit);
        // The detail grid shows two columns per row.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        rv_edit.setLayoutFrozen(false);
        last_view = findViewById(R.id.last_view);

        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);

        ImageView imgBack = findViewById(R.id.img_nav_notification_edit);
        imgBack.setOnClickListener(v -> onBackPressed());
        // May be null. Here it is only logged, but acceptOrReject reads from it later.
        notificationList = (NotificationList) getIntent().getSerializableExtra("MyClass");
        Log.e("LangId", loginPrefManager.getLangId());
        if (notificationList != null) {
            Log.e("notificationList id", "---" + notificationList.getSubCategoryName());
        }

        // The extras and the request share one try. editAdsDetails runs before the catgId check,
        // so a missing "Cat_ID" still sends the request, and the comparison that follows throws
        // into this catch, which only prints the trace.
        try {
            Bundle bundle = getIntent().getExtras();
            ad_id = bundle.getString("AD_ID");
            catgId = bundle.getString("Cat_ID");
            user_id = bundle.getString("user_id");

            editAdsDetails(ad_id);
            // Only shows the layout. The same category check in the response handler is what loads
            // the spinner data.
            if (catgId.equalsIgnoreCase("5")) {
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored "name" sends the user to the profile screen instead of
                // accepting.
                if (loginPrefManager.getStringValue("name").isEmpty() && loginPrefManager.getStringValue("name") != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.str_update_profile), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), ActivityMyProfile.class);
                    startActivity(intent);
                } else {
                    // Hiding the button blocks repeat taps while the request runs. It comes back
                    // from the exception path in onResponse, when chat login is needed, or on
                    // network failure.
                    accept_btn.setVisibility(View.INVISIBLE);
                    acceptOrReject(1);

                }
            }
        });
        // Reject sends status 2 straight away. It skips the profile check and does not hide the
        // accept button.
        cancle_btn.setOnClickListener(v -> acceptOrReject(2));
        // The listeners are attached before any spinner has an adapter. They fire once the
        // response callbacks set adapters and selections.
        onAdapterItemsChange();

        // Captures the whole window as a bitmap. The drawing cache is enabled only for the
        // capture.
        mShareImg.setOnClickListener(v -> {
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            String str = "screenshot.jpg";
            storeScreenshot(bitmap, str);
        });
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to the external storage root under the given name,
     * replacing any earlier file. It then shares the file through a FileProvider content URI. If
     * the stream cannot be opened, out stays null, and the close in finally throws into its own
     * empty catch.
     */
    public void storeScreenshot(Bitmap bitmap, String filename) {
        String iconsStoragePath = Environment.getExternalStorageDirectory().toString() + "/";
        String path = iconsStoragePath + filename;
        File file = new File(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // The authority is the package name plus ".fileprovider", so it must match the
            // provider declared for this package.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Log.e("uri", uri.toString());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String shareBody = "Hey, Its from Naagali app.";
            intent.putExtra(Intent.EXTRA_SUBJECT, "Naagali");
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requests the ad with user_id, ad_id, an empty string, catgId, the language id and "1". The
     * loader is shown here and hidden on response, on failure and on a synchronous exception.
     */
    private void editAdsDetails(String ad_id) {
        try {
            show_loader();

            Call<EditAdApi> call = this.apiService.getAdDetails(user_id, ad_id, "", catgId, loginPrefManager.getLangId(), "1");
            call.enqueue(new Callback<EditAdApi>() {
                @Override
                public void onResponse(Call<EditAdApi> call, Response<EditAdApi> response) {
                    hide_loader();
                    try {
                        // A null body, as on an HTTP error status, throws here and lands in the
                        // catch below, which only logs it.
                        if (response.body().getHttpCode() == 200) {
                            category_id = response.body().getAdDetails().getCategoryId();
                            sub_category_id = response.body().getAdDetails().getSubCategoryId();
                            ad_type = response.body().getAdDetails().getAdType();
                            // The whole response and its detail list are kept. If accept is tapped
                            // before this arrives, respEdits is still null, and the loop in
                            // acceptOrReject throws into its catch, which shows the button again.
                            editAdApi = response.body();
                            respEdits = (response.body().getResponseEdit());
                            Log.e("respEdits", new Gson().toJson(respEdits));
                            // The pager is built only when images exist, because getImagesList
                            // marks dots[0] as active and needs at least one image.
                            if (!editAdApi.getImages().isEmpty()) {
                                getImagesList(response);
                            }
                            loadRvData(response.body().getResponseEdit());
                            txt_title_notification_edit.setText(response.body().getAdDetails().getAdRandomId());

                            mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                            mActionType.setText(response.body().getAdDetails().getActionType());
                            edit_date.setText(response.body().getAdDetails().getDate());
                            // The header comes from the text before the first comma, compared
                            // ignoring case. For example, "Pesticides,Neem" gives "Pesticide", and
                            // a name with no comma is compared whole. Anything unmatched gets
                            // "Variety".
                            String sub_category =response.body().getAdDetails().getSub_category_name();
                            String[] comma_seperated= sub_category.split(",");
                            String first_part = comma_seperated[0];
                            if (first_part.equalsIgnoreCase("Fieldforce")){
                                mVarietyHeader.setText("Service");
                            }
                            else if (first_part.equalsIgnoreCase("Equipments")){
                                mVarietyHeader.setText("Equipment");
                            }
                           else if (first_part.equalsIgnoreCase("Pesticides")){
                                mVarietyHeader.setText("Pesticide");
                            }else {
                               mVarietyHeader.setText("Variety");
                            }

                            // The check uses the category name but displays the sub category name:
                            // the plain field when the language id is "1", otherwise
                            // getSub_category_name_telugu.
                            if (!response.body().getAdDetails().getCategoryName().equals("")) {
                                Log.e("cat_name", response.body().getAdDetails().getSub_category_name().toString());
                                txt_my_ad_details.setEnabled(false);
                                if (loginPrefManager.getLangId().equalsIgnoreCase("1")) {
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name().toString());
                                } else {
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name_telugu().toString());
                                }
                                Log.e("title", txt_my_ad_details.getText().toString());

                            } else {
                                txt_my_ad_details.setEnabled(false);
                                txt_my_ad_details.setText("NA");
                                txt_my_ad_details.setFocusable(false);
                            }
                            // A non-empty price is shown after the rupees string and a space, and
                            // an empty one shows "NA". The field is disabled either way.
                            if (!response.body().getAdDetails().getTotalPrice().equals("")) {
                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText(getString(R.string.rupees) + " " + response.body().getAdDetails().getTotalPrice());
                            } else {
                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText("NA");
                            }

                            if (!response.body().getAdDetails().getDescription().equals("")) {
                                txt_my_ad_description.setEnabled(false);
                                txt_my_ad_description.setBackgroundColor(Color.TRANSPARENT);
                                txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());
                            } else {
                                txt_my_ad_description.setEnabled(false);
                                txt_my_ad_description.setBackgroundColor(Color.TRANSPARENT);
                                txt_my_ad_description.setText("NA");
                            }
                            Log.e("address", "--"+ response.body().getAdDetails().getAddress());
                            if (!response.body().getAdDetails().getAddress().equals("")) {
                                txt_loc_ans.setText("" + response.body().getAdDetails().getAddress());
                            } else {
                                txt_loc_ans.setText("NA");
                            }
                            // The response-rate block below writes the same view again, so on a
                            // 200 response its text is what remains.
                            if (response.body().getAdDetails().getActiveStatus()!=null) {
                                txt_response_cust1.setText(response.body().getAdDetails().getActiveStatus().toString() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }

                            // Emptiness is checked on the response-level total_accepted_users, but
                            // the text comes from the ad details accepted count.
                            if (!response.body().getTotal_accepted_users().equals("")) {
                                txt_accepted_cust1.setText("" + response.body().getAdDetails().getAcceptedCount().toString());
                            } else {
                                txt_accepted_cust1.setText("NA");
                            }

                            if (!response.body().getResponse_rate().equals("")) {
                                txt_response_cust1.setText(response.body().getResponse_rate() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }

                            // Saves the sub category id and the ad's plant problem id, company id
                            // and product name as one-time preselection targets. It then starts
                            // the plant problem request, and the spinner listeners carry the chain
                            // on from there.
                            if (catgId.equalsIgnoreCase("5")) {
                                subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                                picktype_value = response.body().getAdDetails().getPlant_problem_id();
                                company_value = response.body().getAdDetails().getFertilizer_company_id();
                                product_value = response.body().getAdDetails().getFertilizer_product_name();
                                getLastSubCatogries();
                                Log.e("product_value", product_value);

                                // The spinners are disabled so the user cannot change them.
                                // setSelection from code still fires their listeners, and that
                                // drives the cascade.
                                spinner_companies.setEnabled(false);
                                spinner_companies.setClickable(false);
                                spinner_products.setEnabled(false);
                                spinner_products.setClickable(false);
                                spinner_varities.setEnabled(false);
                                spinner_varities.setClickable(false);

                            }

                        } else {
                            // For a code other than 200, only the server message is shown.
                            showShortMessage(response.body().getMessage());
                        }

                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<EditAdApi> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailureEd", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Builds the pager from the image list. Tapping a page opens ZoomImageActivity with that image
     * and the current title text; the captured response is read again at click time.
     */
    private void getImagesList(Response<EditAdApi> response) {
        ViewpagerAdapter pagerAdapter = new ViewpagerAdapter(this, response.body().getImages(),
                new ViewpagerAdapter.PagerInterface() {
                    @Override
                    public void onimageclick(int clicked_position) {
                        Intent intent = new Intent(NotificationDetailActivity.this, ZoomImageActivity.class);
                        intent.putExtra("image", response.body().getImages().get(clicked_position));
                        intent.putExtra("title", txt_my_ad_details.getText().toString());
                        startActivity(intent);
                        Log.e("clicked_position", "clicked");
                    }
                });
        viewPager.setAdapter(pagerAdapter);
        // For example, 3 images give 3 dots, a visible panel and dot 0 active, and selecting page
        // 2 resets every dot before marking dots[2]. Exactly one image hides the panel.
        dotscount = response.body().getImages().size();
        if (dotscount == 1) {
            sliderDotspanel.setVisibility(View.GONE);
        } else {
            sliderDotspanel.setVisibility(View.VISIBLE);
        }
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            // Dots are added to the panel without clearing it first, so each call appends to the
            // panel. Margins are 8 pixels on each side.
            sliderDotspanel.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                            R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void loadRvData(List<RespEdit> respEditList) {
        // Hands the detail list and category id to EditAdAdapter for the two-column grid.
        EditAdAdapter adapter = new EditAdAdapter(this, 1, respEditList, catgId);
        rv_edit.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Wires the cascade: a plant problem choice loads companies, a company choice loads products,
     * and a product choice is stored. The spinner's own initial selection of position 0 also fires
     * these listeners once an adapter is set.
     */
    private void onAdapterItemsChange() {

        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes subCategoryList directly, since this list has no placeholder.
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                plant_id = String.valueOf(subCategoryList.get(position).getPlantId());
                Log.e("position", String.valueOf(position));
                // Positions above 0 request the companies. Position 0 resets the company spinner
                // to just its placeholder.
                if (position > 0) {
                    getLastCompnies();
                } else {
                    TypeCompanySpinner(new ArrayList<>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder that TypeCompanySpinner inserted into plantlist
                // itself, so positions above 0 line up with real companies.
                if (position > 0) {
                    CompanyId = String.valueOf(plantlist.get(position).getCompanyId());
                    product_id = String.valueOf(plantlist.get(position).getProductId());
                    company_type_id = String.valueOf(plantlist.get(position).getCompanyId());
                    Log.e("companyId", CompanyId);
                    getLastProducts();
                } else {
                    TypeProductSpinner(new ArrayList<>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // productList also carries the placeholder at 0, so only positions above 0 store a
                // product name.
                if (position > 0) {
                    product_selected = productList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Shows plant problem names, with dropdown rows and the closed view in different colours.
     * getDropDownView builds its row from getView's layout.
     */
    private void PickupTypeSpinner(List<PlantProblem> state_list) {
        ArrayAdapter<PlantProblem> state_adapter = new ArrayAdapter<PlantProblem>(this, android.R.layout.simple_spinner_dropdown_item, state_list) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));

                return v;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return v;
            }
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_varities.setAdapter(state_adapter);
        // The preselection runs only once, because picktype_value becomes -1 afterwards. For
        // example, picktype_value 12 with plant ids [3, 12, 7] gives index 1, and the listener
        // then requests companies. With no match, getIndex returns 0.
        if (picktype_value > -1) {
            spinner_varities.setSelection(getIndex(picktype_value));
            picktype_value = -1;
        }
    }

    /**
     * Inserts a placeholder at index 0 of the given list. That list is the same object as
     * plantlist when called from getLastCompnies, so spinner positions and plantlist indexes stay
     * aligned.
     */
    private void TypeCompanySpinner(List<PlantCompany> state_list) {
        Log.e("state_list", String.valueOf(state_list.size()));
        // The placeholder has only its name set, so its company id is whatever PlantCompany
        // defaults to.
        PlantCompany model = new PlantCompany();
        model.setCompanyName("" + getString(R.string.str_select_company));

        int id = 0;
        state_list.add(0, model);

        ArrayAdapter<PlantCompany> state_adapter = new ArrayAdapter<PlantCompany>(this, android.R.layout.simple_spinner_dropdown_item, state_list) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));

                return v;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return v;
            }

            public int getCount() {
                return super.getCount();
            }
        };
        spinner_companies.setAdapter(state_adapter);

        // Starts at 1 to skip the placeholder. The last matching company id wins, and no match
        // leaves id at 0, the placeholder.
        for (int i = 1; i < state_list.size(); i++) {
             if (state_list.get(i).getCompanyId() == company_value) {
                id = i;
            }
        }
        Log.e("selection", "" + id);
        try {
            // The preselection runs only while company_value is not negative, since it becomes -1
            // after first use. For example, company_value 4 with the list [placeholder, id 2, id
            // 4] selects 2, and the listener then requests products.
            if (company_value >= 0) {
                spinner_companies.setSelection(id);
                company_value = -1;
            }
        } catch (Exception e) {
            Log.e("exception in comp", e.getMessage());
        }

    }

    /**
     * Inserts the placeholder text at index 0 of product_list, which is productList itself when
     * called from getLastProducts.
     */
    private void TypeProductSpinner(List<String> product_list) {
        String select_product = getString(R.string.str_select_product);
        int id = 0;

        product_list.add(0, select_product);

        ArrayAdapter<String> product_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, product_list) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));

                return v;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return v;
            }

            public int getCount() {
                return super.getCount();
            }
        };
        spinner_products.setAdapter(product_adapter);

        // The loop reads productList rather than product_list. From getLastProducts they are the
        // same list, and from the company listener the fresh list has size 1, so the loop never
        // runs. The log strips spaces, but the match compares the raw name ignoring case.
        for (int i = 1; i < product_list.size(); i++) {
            Log.e("product lsit", productList.get(i).replace(" ", "") + "/" + product_value);
            if (productList.get(i).equalsIgnoreCase(product_value)) {
                id = i;
            }
        }
        // Skipped when product_value was never set. After first use it becomes "", so later calls
        // select 0 unless a product name is itself empty.
        if (product_value != null) {
            spinner_products.setSelection(id);
            product_value = "";
        }

    }

    /**
     * Linear search by plant id that returns the first matching index, or 0 when nothing matches.
     */
    private int getIndex(int pID) {
        for (int i = 0; i < subCategoryList.size(); i++) {
            Log.e("spinner1", subCategoryList.get(i).getPlantId() + "/" + pID);
            if (subCategoryList.get(i).getPlantId() == pID) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Requests companies for the sub category with the stored user id, token and language. On 200
     * the result is stored in plantlist and shown. An empty result gives a fresh list holding only
     * the placeholder, and any other outcome leaves the spinner unchanged.
     */
    private void getLastCompnies() {
        try {
            show_loader();
            Call<LastCatogryCompanies> call = this.apiService.storeLastCompanyList(
                    loginPrefManager.getStringValue("user_id"),
                    subcategoryId,
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId());

            call.enqueue(new Callback<LastCatogryCompanies>() {
                @Override
                public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getCompanyresponse().getHttpCode() == 200) {
                        plantlist = response.body().getCompanyresponse().getPlantCompanies();
                        if (plantlist.size() > 0) {
                            TypeCompanySpinner(plantlist);
                        } else {
                            TypeCompanySpinner(new ArrayList<>());
                        }
                    }
                }

                @Override
                public void onFailure(Call<LastCatogryCompanies> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception com", e.getMessage());
        }
    }

    /**
     * Requests products for the selected plant and company, sending the company's product id. On
     * 200 it fills productList and the spinner, and on any other outcome only the loader is
     * hidden.
     */
    private void getLastProducts() {
        try {
            show_loader();
            Call<Lastproducts> call = this.apiService.storeLastProducts(plant_id, CompanyId, loginPrefManager.getLangId(), product_id);
            call.enqueue(new Callback<Lastproducts>() {
                @Override
                public void onResponse(Call<Lastproducts> call, Response<Lastproducts> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getProductResponse().getHttpCode() == 200) {
                        productList = response.body().getProductResponse().getProducts();
                        TypeProductSpinner(productList);
                    }
                }

                @Override
                public void onFailure(Call<Lastproducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exceptio pron", e.getMessage());
        }
    }

    /**
     * Loads the plant problems for the sub category and fills spinner_varities, and that starts
     * the company step. Exceptions while reading the body are ignored without logging.
     */
    private void getLastSubCatogries() {
        try {
            show_loader();
            Call<LastCategoryProducts> call = this.apiService.storeLastProductList(
                    loginPrefManager.getStringValue("user_id"),
                    subcategoryId,
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId());

            call.enqueue(new Callback<LastCategoryProducts>() {
                @Override
                public void onResponse(Call<LastCategoryProducts> call, Response<LastCategoryProducts> response) {
                    hide_loader();
                    try {
                        if (response.body().getLastProductResponse().getHttpCode() == 200) {
                            subCategoryList = response.body().getLastProductResponse().getPlantProblems();
                            PickupTypeSpinner(subCategoryList);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<LastCategoryProducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception sub", e.getMessage());
        }
    }

    /**
     * No loader is shown for this request, and any open one is dismissed first. Callers pass 1 to
     * accept and 2 to reject. A 200 for a reject falls to the last branch and only shows the
     * server message.
     */
    private void acceptOrReject(int status) {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        Call<ChatNotification> call = this.apiService.acceptOrRejectChat(
                loginPrefManager.getStringValue("user_id"),
                "" + notificationList.getNotificationId(),
                loginPrefManager.getStringValue("user_token"),
                status + "",
                loginPrefManager.getLangId());
        call.enqueue(new Callback<ChatNotification>() {
            @Override
            public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {
                if (loader != null && loader.isShowing()) {
                    loader.dismiss();
                }
                try {
                    // Only an accepted 200 response reaches the chat step. The ad owner's user id
                    // from the notification is the chat recipient.
                    if (response.body().getHttpCode() == 200 && status == 1) {
                        String user_name = notificationList.getUserName();
                        String ad_user_id = "" + notificationList.getUser_id();

                        Log.e("name,uid", user_name + "," + ad_user_id);
                        // For example, pairs (Variety, Sona) and (Qty, 10) build
                        // ",Variety:Sona,Qty:10", which then becomes "Variety:Sona" and "Qty:10"
                        // on two lines. Commas inside a value are also turned into line breaks.
                        String product_det = "";
                        for (int i = 0; i < respEdits.size(); i++) {
                            product_det += "," + respEdits.get(i).getHint() + ":" + respEdits.get(i).getValue();
                        }
                        // drop the leading comma, one detail per line
                        product_det = product_det.isEmpty() ? "" : product_det.substring(1).replaceAll(",", "\n");
                        // If the user is not logged in to chat, only the chat login runs. No
                        // message is sent, the activity stays open, and the accept button is
                        // shown again.
                        if (MobiComUserPreference.getInstance(NotificationDetailActivity.this).isLoggedIn()) {
                            // The message combines the poster's name, mobile, address and a
                            // directions link from the response with the acceptor's stored name,
                            // mobile, address and coordinates. It is sent to ad_user_id, and then
                            // the conversation with that user opens and this activity finishes.
                            new MessageBuilder(NotificationDetailActivity.this)
                                    .setMessage("Thanks for viewing my add. Please find add details:" + "\n" +
                                            "Information" + "\n" +
                                            "Type :" + notificationList.getSubCategoryName() + "\n" +
                                            "Poster :" + response.body().getAds().getName() + "\n" +
                                            "Contact : " + response.body().getAds().getMobile() + "\n" +
                                            product_det + "\n" +
                                            "Ad's Address : " + response.body().getAds().getAddress() + "\n" +
                                            "Ad's Location : " + "\n" +
                                            "https://www.google.com/maps/dir//" + response.body().getAds().getLatitude() + "," + response.body().getAds().getLongitude() + "\n" +
                                            "\n" +
                                            "Acceptor" + "\n" +
                                            "Name: " + loginPrefManager.getStringValue("name") + "\n" +
                                            "Contact: " + loginPrefManager.getStringValue("mobile") + "\n" +
                                            "Acceptor Address:" + loginPrefManager.getStringValue("address") + "\n" +
                                            "Acceptor's Location : " + "\n" +
                                            "https://www.google.com/maps/dir//" + loginPrefManager.getStringValue("lat") + "," + loginPrefManager.getStringValue("lng"))
                                    .setTo(ad_user_id)
                                    .send();

                            Intent intent = new Intent(NotificationDetailActivity.this, ConversationActivity.class);
                            intent.putExtra("userId", ad_user_id);
                            intent.putExtra("displayName", user_name);
                            intent.putExtra("takeOrder", true);
                            startActivity(intent);
                            finish();
                        } else {
                            accept_btn.setVisibility(View.VISIBLE);
                            // Nothing here re-runs acceptOrReject after the login, so the user has
                            // to tap accept again.
                            callChatLoginMethod();
                        }
                    } else if (response.body().getHttpCode() == 400) {
                        // A 400 finishes the activity and still shows the server message as a
                        // toast.
                        finish();
                        Toast.makeText(NotificationDetailActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(NotificationDetailActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    accept_btn.setVisibility(View.VISIBLE);
                    Log.e("Exception", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ChatNotification> call, Throwable t) {
                Log.e("onFailure", "" + t.getMessage());
                accept_btn.setVisibility(View.VISIBLE);
                if (loader != null && loader.isShowing()) {
                    loader.dismiss();
                }
            }
        });
    }

    /**
     * Logs into Applozic with the stored user id and name, APPLOZIC authentication and an empty
     * password. After success, and only if the user is registered, it sends the device
     * registration id through PushNotificationTask. A login failure shows a dialog with the
     * exception text.
     */
    public void callChatLoginMethod() {
        try {
            UserLoginTask.TaskListener listener = new UserLoginTask.TaskListener() {
                @Override
                public void onSuccess(RegistrationResponse registrationResponse, Context context) {
                    Log.e("UserLoginTask", "onSuccess");
                    String deviceRegistrationId;
                    if (MobiComUserPreference.getInstance(context).isRegistered()) {
                        PushNotificationTask.TaskListener listener = new PushNotificationTask.TaskListener() {
                            @Override
                            public void onSuccess(RegistrationResponse registrationResponse) {
                                Log.e("PushNotificationTask", "onSuccess");
                                Log.e("resp", new Gson().toJson(registrationResponse));

                            }

                            @Override
                            public void onFailure(RegistrationResponse registrationResponse, Exception e) {
                                Log.e("PushNotificationTask", "onFailure");
                            }
                        };
                        deviceRegistrationId = Applozic.getInstance(context).getDeviceRegistrationId();
                        // The single null argument matches the Void parameter that execute
                        // expects.
                        new PushNotificationTask(deviceRegistrationId, listener, NotificationDetailActivity.this).execute((Void) null);
                    }
                }

                @Override
                public void onFailure(RegistrationResponse registrationResponse, Exception exception) {
                    Log.e("UserLoginTask", "onFailure " + exception.getMessage());

                    AlertDialog alertDialog = new AlertDialog.Builder(NotificationDetailActivity.this).create();
                    alertDialog.setTitle("failure");
                    alertDialog.setMessage(exception.toString());
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok_alert), (dialog, which) -> dialog.dismiss());
                    alertDialog.show();
                }
            };
            User user = new User();
            user.setUserId(loginPrefManager.getStringValue("user_id"));
            user.setDisplayName(loginPrefManager.getStringValue("name"));
            user.setAuthenticationTypeId(User.AuthenticationType.APPLOZIC.getValue());
            user.setPassword("");
            new UserLoginTask(user, listener, this).execute((Void) null);
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

}
