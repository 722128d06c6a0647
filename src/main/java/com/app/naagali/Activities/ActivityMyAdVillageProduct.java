/*
 * onCreate reads the launch extras, picks the form for the sub-category type and only then
 * requests the ad, because the form decides which fields the reply can fill. The fields map is the
 * state the steps share. mUpdateVillageUi seeds it with the form's fixed keys, and AdsDetails adds
 * the count key and writes the server values into it. checkFields then validates it, and
 * updateAdsDetails turns it into the JSON sent back. The ids, ad type and coordinates kept from
 * the reply go back with that JSON, along with any place or date the owner picked. Deleting needs
 * only the ad id and the login values.
 */
package com.app.naagali.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.DeleteAd.DeleteAd;
import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.ModelClass.ShowAdDetails.DateNotification;
import com.app.naagali.ModelClass.ShowAdDetails.ShowAdDetailsApi;
import com.app.naagali.ModelClass.UpdateAdDetails.UpdateAdApi;
import com.app.naagali.R;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The owner's view of a village-product ad (category 12), started by MyAdsAdapter with AD_ID,
 * catId, cate_name ("Village Products,Pickles"), cattleSubCategoryType and mUpdStatus. It shows
 * the ad's photos, figures and chart like ActivityMyAdCattleDetailView, and its values in the
 * form of ActivityVillageProductPost for the type ("7" pickles, "8" flour dishes and liquid
 * foods, "9" products counted in numbers, "10" services); Repost/Update sends the edited values,
 * Delete removes the ad.
 */
public class ActivityMyAdVillageProduct extends LocalizationActivity {
    /**
     * Ties the Places result in onActivityResult back to the tap on the location field.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    ImageView img_nav_notification;
    Button btn_repost, btn_delete;
    TextView txt_title_notification, txt_my_ad_name, mActionType, mVarietyTxt, NoImgTxt;
    TextView txt_accepted_cust1, txt_response_cust1;
    EditText txt_loc_ans, txt_my_ad_description;
    EditText edit_date, et_count, et_price, et_total;
    LinearLayout mTotalForm4Linear, ll_empty, sliderDotspanel;
    private ViewPager viewPager;
    private LineChartView lineChartView;
    private ImageView[] dots;
    /**
     * category_name holds only the part after the comma of cate_name; form "10" compares it to
     * decide whether a total is shown and sent.
     */
    private String ad_id, catId, category_name = "", mCattleSubCateType = "", mUpdStatus = "";
    /**
     * Stays "" until the owner picks a date, so an update without a new pick sends an empty date.
     */
    private String PostingDate = "";
    /**
     * Copied from the reply so the update can send them back; they stay 0 if the load fails.
     */
    private int category_id, sub_category_id, ad_type;
    /**
     * Replaced first by the ad's stored coordinates, then by any place the owner picks.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * The value keys of the form shown and their fields, in the order they are sent. The count of
     * forms "9" and "10" is named after the sub-category (e.g. "Available_Or_Require_Toys(Nos)"),
     * so it is added with the key the ad holds.
     */
    private final Map<String, EditText> fields = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_product_my_ad_detail_view);

        img_nav_notification = findViewById(R.id.img_nav_notification);
        txt_title_notification = findViewById(R.id.txt_title_notification);
        txt_my_ad_name = findViewById(R.id.txt_my_ad_details);
        mActionType = findViewById(R.id.mActionType);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        NoImgTxt = findViewById(R.id.NoImgTxt);
        viewPager = findViewById(R.id.viewPager);
        sliderDotspanel = findViewById(R.id.layout_dots);
        txt_loc_ans = findViewById(R.id.txt_loc_ans);
        // Not focusable, so a tap opens the place picker instead of the keyboard.
        txt_loc_ans.setFocusable(false);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description1);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1);
        lineChartView = findViewById(R.id.chart);
        ll_empty = findViewById(R.id.ll_empty);
        mTotalForm4Linear = findViewById(R.id.mTotalForm4Linear);
        btn_delete = findViewById(R.id.lr_delete);
        btn_repost = findViewById(R.id.lr_repost);

        try {
            Bundle bundle = getIntent().getExtras();
            ad_id = bundle.getString("AD_ID");
            catId = bundle.getString("catId");
            // A cate_name without a comma throws here; the catch below swallows it, and then no
            // form is shown and the ad is never requested.
            category_name = bundle.getString("cate_name").split(",")[1].trim();
            mCattleSubCateType = bundle.getString("cattleSubCategoryType");
            mUpdStatus = bundle.getString("mUpdStatus");
            // Any value other than "update", compared ignoring case, labels the button Repost;
            // both labels lead to the same update call.
            if (mUpdStatus.equalsIgnoreCase("update")) {
                btn_repost.setText(getString(R.string.str_update1));
            } else {
                btn_repost.setText(getString(R.string.str_repost));
            }
            // category_name must already be set, since form "10" reads it. The form must also come
            // before AdsDetails, because the reply is written only into fields the map already
            // holds.
            mUpdateVillageUi(mCattleSubCateType);
            AdsDetails(ad_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        img_nav_notification.setOnClickListener(view -> finish());
        btn_repost.setOnClickListener(view -> {
            // An empty field stops the request; checkFields has already flagged and focused it.
            if (checkFields()) {
                updateAdsDetails();
            }
        });
        btn_delete.setOnClickListener(view -> deleteAdFromDetails());
        txt_loc_ans.setOnClickListener(view -> {
            // LAT_LNG is requested so that onActivityResult can read coordinates from the result.
            List<Place.Field> fieldList = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
            // setCountry("IN") limits the suggestions to places in India.
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fieldList).setCountry("IN")
                    .build(ActivityMyAdVillageProduct.this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        });
    }

    /**
     * Shows the form of the type and binds its fields to the value keys ActivityVillageProductPost
     * posts for it. Function Cooks and Tent House post no total, so their total row is hidden.
     */
    private void mUpdateVillageUi(String subCategoryType) {
        // The type is compared exactly. A type other than "7" to "10" shows no form and leaves the
        // map empty and edit_date and et_count null, so checkFields passes and the update sends an
        // empty JSON object.
        if (subCategoryType.equals("7")) {
            findViewById(R.id.mFormType1).setVisibility(View.VISIBLE);
            fields.put("Pack_Size", findViewById(R.id.mWeightMilkperRes));
            fields.put("Units", findViewById(R.id.mAgeRes));
            fields.put("Expecting_Price(Rs)", findViewById(R.id.et_expecting_price));
            fields.put("Pickle_Age(Month)", findViewById(R.id.et_age_month));
            edit_date = findViewById(R.id.edit_date);
        } else if (subCategoryType.equals("8")) {
            findViewById(R.id.mFormType2).setVisibility(View.VISIBLE);
            fields.put("Pack_Size", findViewById(R.id.mPacksizeperRes));
            fields.put("Units", findViewById(R.id.mUnitRes));
            fields.put("Expecting_Price(Rs)", findViewById(R.id.et_expecting_priceForm2));
            edit_date = findViewById(R.id.edit_date_FormType2);
        } else if (subCategoryType.equals("9")) {
            findViewById(R.id.mFormType3).setVisibility(View.VISIBLE);
            // Count, price and total are kept in fields so the watcher below can reach them; the
            // count is not put in the map here because its key comes from the ad.
            et_count = findViewById(R.id.et_AvailableRequire_price);
            et_price = findViewById(R.id.et_expecting_priceForm3);
            et_total = findViewById(R.id.et_mTotalForm3);
            fields.put("Expecting_Price_One(Rs)", et_price);
            fields.put("Total_Price(Rs)", et_total);
            edit_date = findViewById(R.id.edit_date_FormType3);
        } else if (subCategoryType.equals("10")) {
            findViewById(R.id.mFormType4).setVisibility(View.VISIBLE);
            et_count = findViewById(R.id.et_NoofPerson_price);
            et_price = findViewById(R.id.mPriceSectionperRes);
            et_total = findViewById(R.id.et_mTotalForm4);
            fields.put("Expecting_Price_One(Rs)", et_price);
            fields.put("Units", findViewById(R.id.mUnitResForm4));
            // The compare ignores case and matches the English names taken from cate_name.
            if (category_name.equalsIgnoreCase("Function Cooks") || category_name.equalsIgnoreCase("Tent House")) {
                mTotalForm4Linear.setVisibility(View.GONE);
            } else {
                fields.put("Total_Price(Rs)", et_total);
            }
            edit_date = findViewById(R.id.edit_date_FormType4);
        }
        // The total is the count times the price per one, as on the post form.
        if (et_count != null) {
            // One watcher serves both count and price, so a change to either recomputes the total.
            TextWatcher totalWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!et_count.getText().toString().isEmpty() && !et_price.getText().toString().isEmpty()) {
                        try {
                            // For example, count "3" and price "250.5" give 751.5, shown as
                            // "751.5"; a count of "4" and price "100" shows "400.0".
                            double total = Double.parseDouble(et_count.getText().toString()) * Double.parseDouble(et_price.getText().toString());
                            et_total.setText(String.valueOf(total));
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    } else {
                        // If either side is empty the total becomes "0.0", so a total from removed
                        // input is not left behind.
                        et_total.setText("0.0");
                    }
                }
            };
            et_count.addTextChangedListener(totalWatcher);
            et_price.addTextChangedListener(totalWatcher);
        }
        // edit_date is null only when no form matched.
        if (edit_date != null) {
            edit_date.setOnClickListener(view -> mCallingDate());
        }
    }

    /**
     * Loads the ad and fills the screen; any other code than 200 shows the server's message.
     */
    private void AdsDetails(String id) {
        // The loader is hidden in both callbacks, whatever the outcome.
        show_loader();
        apiService.getAdDetails2(loginPrefManager.getStringValue("user_id"), id, loginPrefManager.getStringValue("user_token"),
                catId, loginPrefManager.getLangId(), "").enqueue(new Callback<ShowAdDetailsApi>() {
            @Override
            public void onResponse(Call<ShowAdDetailsApi> call, Response<ShowAdDetailsApi> response) {
                hide_loader();
                try {
                    // A reply outside 2xx has a null body(), so this throws and the catch shows
                    // the generic message instead of the server's.
                    if (response.body().getHttpCode() == 200) {
                        category_id = response.body().getAdDetails().getCategoryId();
                        sub_category_id = response.body().getAdDetails().getSubCategoryId();
                        ad_type = response.body().getAdDetails().getAdType();
                        // parseDouble throws on a null or non-numeric coordinate; the fill stops
                        // there, with the ids above already set.
                        latitude = Double.parseDouble(response.body().getAdDetails().getLatitude());
                        longitude = Double.parseDouble(response.body().getAdDetails().getLongitude());

                        txt_title_notification.setText(getString(R.string.adidHeader) + response.body().getAdDetails().getAdRandomId());
                        // Language id "1" shows sub_category_name; any other id shows the
                        // Telugu-named field.
                        if (loginPrefManager.getLangId().equalsIgnoreCase("1")) {
                            txt_my_ad_name.setText(response.body().getAdDetails().getSub_category_name());
                        } else {
                            txt_my_ad_name.setText(response.body().getAdDetails().getSub_category_name_telugu());
                        }
                        mActionType.setText(response.body().getAdDetails().getActionType());
                        mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                        txt_my_ad_description.setText(response.body().getAdDetails().getDescription());
                        txt_loc_ans.setText(response.body().getAdDetails().getAddress());
                        txt_accepted_cust1.setText(response.body().getTotal_accepted_users());
                        txt_response_cust1.setText(response.body().getResponse_rate() + "%");
                        if (edit_date != null) {
                            // Only the separators change; the order of the date parts stays as the
                            // server sent it.
                            edit_date.setText(response.body().getAdDetails().getDate().replace("-", "/"));
                        }
                        // Each edit value is matched to a field by its hint, which is the same key
                        // the update sends back.
                        for (RespEdit value : response.body().getResponseEdit()) {
                            // On forms "9" and "10", every hint not yet a key is bound to the
                            // count field; this is how the sub-category's count key joins the map.
                            // On forms "7" and "8", et_count is null and unknown hints are
                            // ignored.
                            if (!fields.containsKey(value.getHint()) && et_count != null) {
                                fields.put(value.getHint(), et_count);
                            }
                            if (fields.containsKey(value.getHint())) {
                                // Setting count or price fires the total watcher, so the total may
                                // be recomputed during the loop; a later "Total_Price(Rs)" value
                                // then overwrites it.
                                fields.get(value.getHint()).setText(value.getValue());
                            }
                        }
                        // With no images the pager is left without an adapter and only the
                        // no-image text shows.
                        if (!response.body().getImages().isEmpty()) {
                            getImagesList(response.body().getImages());
                            NoImgTxt.setVisibility(View.GONE);
                        } else {
                            NoImgTxt.setVisibility(View.VISIBLE);
                        }
                        // The chart is built only for a 200 reply; on other codes it keeps its
                        // layout default.
                        setChartData(response.body().getDateNotificationslist());
                    } else {
                        showShortMessage(response.body().getMessage());
                    }
                } catch (Exception e) {
                    Log.e("Exception e ", "" + e.getMessage());
                    showShortMessage("Unable to load ad details");
                }
            }

            @Override
            public void onFailure(Call<ShowAdDetailsApi> call, Throwable t) {
                hide_loader();
                // A network failure is only logged; the screen stays unfilled and no message is
                // shown.
                Log.e("onFailure", "" + t.getMessage());
            }
        });
    }

    /**
     * The ad's photos in the pager, one dot per photo; a tap opens the photo in ZoomImageActivity.
     */
    private void getImagesList(List<String> images) {
        // The tap callback looks up the URL by position in the same list the pager shows, and
        // titles the zoom screen with the ad's name.
        viewPager.setAdapter(new ViewpagerAdapter(this, images, position -> {
            Intent intent = new Intent(ActivityMyAdVillageProduct.this, ZoomImageActivity.class);
            intent.putExtra("image", images.get(position));
            intent.putExtra("title", txt_my_ad_name.getText().toString());
            startActivity(intent);
        }));
        // With a single image the dots are still created but their panel is hidden.
        sliderDotspanel.setVisibility(images.size() == 1 ? View.GONE : View.VISIBLE);
        dots = new ImageView[images.size()];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            // Only the first dot starts active, matching the pager's first page.
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, i == 0 ? R.drawable.active_dot : R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset on each page change, so exactly one is active at a time.
                for (int i = 0; i < dots.length; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(ActivityMyAdVillageProduct.this, i == position ? R.drawable.active_dot : R.drawable.non_active_dot));
                }
            }
        });
    }

    /**
     * Users shown the ad per date; with fewer than two dates the empty view shows instead.
     */
    private void setChartData(List<DateNotification> date_arr) {
        if (date_arr.size() > 1) {
            ll_empty.setVisibility(View.GONE);
            lineChartView.setVisibility(View.VISIBLE);
            List<AxisValue> xaxisvalues = new ArrayList<>();
            List<PointValue> pointvalues = new ArrayList<>();
            for (int j = 0; j < date_arr.size(); j++) {
                // The x value is the list index, labelled with the date. For example, three dates
                // give points at x 0, 1 and 2, with their view counts as y.
                xaxisvalues.add(new AxisValue(j).setLabel(date_arr.get(j).getDate()));
                pointvalues.add(new PointValue(j, date_arr.get(j).getViewCount()));
            }
            Line line = new Line(pointvalues).setColor(Color.parseColor("#4caf50")).setCubic(true);
            line.setHasLabels(true);
            line.setStrokeWidth(5);
            List<Line> lines = new ArrayList<>();
            lines.add(line);
            LineChartData lineChartData = new LineChartData();
            lineChartData.setAxisXBottom(new Axis(xaxisvalues).setHasLines(false));
            lineChartData.setAxisYLeft(new Axis().setHasLines(true));
            lineChartData.setLines(lines);
            // Zoom is horizontal only, so the y axis stays fixed while the dates are stretched.
            lineChartView.setZoomType(ZoomType.HORIZONTAL);
            lineChartView.setLineChartData(lineChartData);
        } else {
            lineChartView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A date from today on: shown as dd/MM/yyyy, sent as MM/dd/yyyy like the post form's date.
     */
    private void mCallingDate() {
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.datepicker, (view, year, month, dayOfMonth) -> {
            Calendar cal = Calendar.getInstance();
            // The picker's month and Calendar.set are both zero-based, so the month passes through
            // unchanged.
            cal.set(year, month, dayOfMonth);
            PostingDate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(cal.getTime());
            edit_date.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(cal.getTime()));
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        // One second before now, so today stays selectable while earlier days are disabled.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }

    /**
     * Every shown field of the form needs a value; the first empty one gets the error.
     */
    private boolean checkFields() {
        // The map keeps insertion order, so the first empty field in form order gets the error.
        // The count key exists only after a successful load, so before that the count is not
        // checked.
        for (EditText field : fields.values()) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError("Please enter value");
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the edited values as a JSON object keyed by the map's value keys, together with the
     * ids kept from the load, the current location and PostingDate; on a 200 reply it restarts at
     * the dashboard.
     */
    private void updateAdsDetails() {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, EditText> field : fields.entrySet()) {
                // Values are trimmed, matching the emptiness test in checkFields.
                jsonObject.put(field.getKey(), field.getValue().getText().toString().trim());
            }
            show_loader();
            // A non-numeric stored user id throws here, before the request; the outer catch logs
            // it and hides the loader.
            apiService.updateAdDetails(Integer.parseInt(loginPrefManager.getStringValue("user_id")), ad_id,
                    loginPrefManager.getStringValue("user_token"), category_id, sub_category_id, ad_type,
                    txt_loc_ans.getText().toString(), latitude, longitude, loginPrefManager.getLangId(), 1,
                    txt_my_ad_name.getText().toString(), txt_my_ad_description.getText().toString(), jsonObject,
                    null, null, null, null, null, null, null, null, PostingDate).enqueue(new Callback<UpdateAdApi>() {
                @Override
                public void onResponse(Call<UpdateAdApi> call, Response<UpdateAdApi> response) {
                    hide_loader();
                    try {
                        // The server's message is shown for every code, including failures.
                        showShortMessage(response.body().getMessage());
                        if (response.body().getHttpCode() == 200) {
                            Intent intent = new Intent(ActivityMyAdVillageProduct.this, ActivityDashboard.class);
                            // Clearing the task removes this screen and the list behind it, so
                            // Back cannot return to the old values.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        Log.e("Exception update", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<UpdateAdApi> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception in2", "" + e.getMessage());
        }
    }

    /**
     * Deletes the ad at once, with no confirmation step, using the stored user id, token and
     * language.
     */
    private void deleteAdFromDetails() {
        show_loader();
        apiService.deleteAd(loginPrefManager.getStringValue("user_id"), ad_id, loginPrefManager.getStringValue("user_token"),
                loginPrefManager.getLangId()).enqueue(new Callback<DeleteAd>() {
            @Override
            public void onResponse(Call<DeleteAd> call, Response<DeleteAd> response) {
                hide_loader();
                try {
                    showShortMessage(response.body().getMessage());
                    if (response.body().getHttpCode() == 200) {
                        // Unlike the update, this does not clear the task; only this screen is
                        // finished, so activities below it stay.
                        startActivity(new Intent(ActivityMyAdVillageProduct.this, ActivityDashboard.class));
                        finish();
                    }
                } catch (Exception e) {
                    Log.e("Exception delete", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DeleteAd> call, Throwable t) {
                hide_loader();
                Log.e("onFailure", "" + t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick keeps the previous address and coordinates.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            // getLatLng has a value because LAT_LNG was in the requested field list.
            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;
            txt_loc_ans.setText(place.getAddress());
        }
    }
}
