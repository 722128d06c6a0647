/*
 * Shows the sub-categories of the category whose id arrives in the launching intent, and lets the
 * user pick one, add a custom one (typed name, optionally with a gallery image), or delete one.
 * onResume calls getSubCategories, which fills a three-column grid; a grid tap stores
 * subcategoryId, category_name and selectedPosition in fields and then either asks to confirm a
 * delete (flag 1) or calls storeSubCategories(0, flag), whose success opens a posting screen
 * chosen by category_id. The continue button adds the typed name through storeSubCategories(1, 0),
 * or through storeSubCategorieswithImages when a picked image has been saved to Imagefile, and
 * success reloads the grid. Those fields are the state that the callbacks, the uploads and the
 * navigation share, so a grid tap must come before any navigation that forwards them.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.CreateAdGridAdapter;
import com.app.naagali.Interfaces.SubCategoryInterface;
import com.app.naagali.ItemDecoration.CategoryItems;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.LoginApi.Login;
import com.app.naagali.ModelClass.StoreSubCategory.QuantityType;
import com.app.naagali.ModelClass.StoreSubCategory.StoreSubCategory;
import com.app.naagali.ModelClass.StoreSubCategory.SubCategoriesList;
import com.app.naagali.ModelClass.SubCategory.SubCategory;
import com.app.naagali.ModelClass.SubCategory.SubCategoryList;
import com.app.naagali.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Members used here but not declared here, such as apiService, loginPrefManager, permissionHelper,
 * show_loader, hide_loader and the toast helpers, are inherited from LocalizationActivity or one
 * of its parents.
 */
public class ActivityCreateSubCategory extends LocalizationActivity {

    TextView btn_continue_subcat;
    List<QuantityType> quantityTypeList;
    /**
     * category_id comes from the intent, and subcategoryId, category_name and selectedPosition are
     * set by grid taps. The five per-category ids start empty and are set to fixed codes only when
     * a custom entry is added. They are never reset, so once set they are sent again on every
     * later store call made by this instance.
     */
    String category_id = "", category_name = "", subcategoryId = "", cattle_id = "", commodities_id = "", fieldforce_id = "", equipments_id = "", fertilizer_id = "";
    ExpandableGridView subCategoryGrid;
    RecyclerView sub_cat_recycler;
    EditText edit_other;
    /**
     * Static, so one list is shared by all instances of this screen; each successful fetch
     * replaces it with the list from the server.
     */
    public static List<SubCategoryList> subCategoryList;
    CreateAdGridAdapter createAdGridAdapter;
    TextView no_sub_categories_text;
    private LinearLayout rl_sub_cat_other;
    ImageView mImageView,mNaviImg;
    LinearLayout ll_image;

    final MultipartBody.Part profileImg = null;

    /**
     * JPEG written by getOutputMediaFile after a gallery pick. Non-null means the continue button
     * takes the multipart upload path, and it is set back to null after a successful upload.
     */
    File Imagefile;
    private String fname;
    /**
     * Same file that getOutputMediaFile last wrote and returned, kept so it can be deleted after
     * the upload.
     */
    File mTempFile;
    /**
     * Grid position of the last tapped item, forwarded as an extra to the posting screens.
     */
    private int selectedPosition;

    /**
     * Filled from a successful store response and forwarded only to the cattle and village product
     * screens.
     */
    private String mCattleSubCateType = "";



    /**
     * Binds the views and wires the image area, back arrow, "other" text field and continue
     * button. The grid itself is loaded later, in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sub_category);
        btn_continue_subcat = findViewById(R.id.btn_continue_subcat);
        sub_cat_recycler = findViewById(R.id.sub_cat_recycler);
        rl_sub_cat_other = findViewById(R.id.rl_sub_cat_other);
        mNaviImg = findViewById(R.id.mNaviImg);
        mImageView = findViewById(R.id.mImageView);

        // CAMERA
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        // Tapping the image area goes through the permission check before the gallery picker
        // opens; any exception it throws is printed and the tap is ignored.
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AskCameraPermissions();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        mNaviImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        edit_other = findViewById(R.id.edit_other);
        no_sub_categories_text = findViewById(R.id.no_sub_categories_text);
        // Spacing for the grid items comes from the margin_5 dimension, converted to pixels.
        int spacing = getResources().getDimensionPixelOffset(R.dimen.margin_5);
        sub_cat_recycler.addItemDecoration(new CategoryItems(spacing));
        // The launching intent must carry category_id, because the value is dereferenced right
        // away by equals and Log.e.
        category_id = getIntent().getStringExtra("category_id");
        // For category "12" the row for typing a custom sub-category is hidden, so only existing
        // grid entries can be chosen there.
        if (category_id.equals("12")) {
            rl_sub_cat_other.setVisibility(View.GONE);
        } else {
            rl_sub_cat_other.setVisibility(View.VISIBLE);
        }
        Log.e("CateId",category_id);
        quantityTypeList = new ArrayList<>();
        // Three columns; the adapter is attached only once getSubCategories gets a response.
        sub_cat_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        edit_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The continue button becomes visible as soon as any text is typed; this listener
                // never hides it again when the text is cleared.
                if (s.toString().length() > 0) {
                    btn_continue_subcat.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_continue_subcat.setOnClickListener(v -> {
            // Continue needs either a tapped sub-category or a non-blank typed name, otherwise
            // only a toast is shown.
            if (subcategoryId.isEmpty() && edit_other.getText().toString().trim().isEmpty()) {
                showToast(getString(R.string.select_subcategory));
            } else {
                // Clearing the selection means the store request sends an empty sub-category id
                // together with the typed name, and a new tap is needed before a selection is used
                // again.
                subcategoryId = "";
                // An image saved from the picker sends the multipart variant; otherwise the plain
                // form call is used. Both pass dependency 1, meaning "add and reload".
                if(Imagefile!=null){
                    storeSubCategorieswithImages(1,0);
                }else{
                    storeSubCategories(1,0);
                }

            }
        });
    }

    /**
     * Asks for camera and external storage write permission, showing an explanation dialog before
     * the system prompt. Granting leads to onSuccess, which opens the picker; a denial is only
     * logged.
     */
    private void AskCameraPermissions() {
        permissionHelper
                .check(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withDialogBeforeRun(R.string.dialog_before_run_title,
                        R.string.dialog_camera,
                        R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(() -> {
                    ActivityCreateSubCategory.this.onDenied();
                })
                .run();
    }

    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
    }

    private void onDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }

    /**
     * Opens a system chooser for any image type with request code 123. The picked image arrives in
     * onActivityResult, which handles any returned data as an image whatever the request code.
     */
    public void onSuccess() {
        Log.e("OnSuccess","------");
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 123);

            Log.e("plusIcon", "clicked2");

        } catch (Exception e1) {
            Log.e("on Exception", e1.getMessage());
        }
    }

    /**
     * Loads the sub-categories for category_id with the stored user id, token and language id, and
     * installs a new adapter on each successful load. Server codes 200 and 300 both fill the grid
     * but attach different tap handlers, and 400 shows the empty-state text instead of the grid.
     */
    void getSubCategories() {
        Log.e("category_id_sub", category_id);
        try {
            show_loader();
            apiService.getSubCategoryList(category_id, loginPrefManager.getStringValue("user_id"), loginPrefManager.getStringValue("user_token"),loginPrefManager.getLangId()).enqueue(new Callback<SubCategory>() {
                @Override
                public void onResponse(Call<SubCategory> call, Response<SubCategory> response) {
                    hide_loader();
                    try {
                        // A missing body throws inside this try and ends in the catch below, which
                        // only hides the loader and logs.
                        if (response.body().getHttpCode() == 200) {
                            subCategoryList = response.body().getSubCategoriesList();
                            createAdGridAdapter = new CreateAdGridAdapter(getApplicationContext(), subCategoryList, new SubCategoryInterface() {
                                @Override
                                public void subCategoryInterface(String subcategory_id, String categoryNam, int pos,int flag) {
                                    // These three fields are read later by storeSubCategories and
                                    // navigateLastSubCategory, so they must be set before either
                                    // runs.
                                    subcategoryId = subcategory_id;
                                    category_name = categoryNam;
                                    selectedPosition = pos;

                                    // The adapter passes flag 1 for a delete request, which first
                                    // shows a confirmation dialog. Any other flag value selects
                                    // the item and is passed on as the second argument of
                                    // storeSubCategories.
                                    if(flag==1){
                                        Log.e("ComesIn","ComesIn");
                                        mDeleteSubcate(subcategory_id);
                                    }else{
                                        storeSubCategories(0,flag);
                                    }

                                }
                            });
                            sub_cat_recycler.setAdapter(createAdGridAdapter);
                        } else if (response.body().getHttpCode() == 300) {
                            // For code 300 a tap also saves the name under "categoryname" and then
                            // opens the pesticide posting screen.
                            subCategoryList = response.body().getSubCategoriesList();
                            createAdGridAdapter = new CreateAdGridAdapter(getApplicationContext(), subCategoryList, new SubCategoryInterface() {
                                @Override
                                public void subCategoryInterface(String subcategory_id, String categoryNam, int pos,int flag) {
                                    subcategoryId = subcategory_id;
                                    category_name = categoryNam;
                                    loginPrefManager.setStringValue("categoryname", category_name);
                                    selectedPosition = pos;

                                    if(flag==1){
                                        Log.e("ComesIn","ComesIn");
                                        mDeleteSubcate(subcategory_id);
                                    }else{
                                        storeSubCategories(0,flag);
                                        // Runs right after the store request is enqueued, without
                                        // waiting for its response.
                                        navigateLastSubCategory();
                                    }

                                }
                            });
                            sub_cat_recycler.setAdapter(createAdGridAdapter);
                        } else if (response.body().getHttpCode() == 400) {
                            // Code 400 means no sub-categories: the grid is hidden and the
                            // empty-state text is shown.
                            no_sub_categories_text.setVisibility(View.VISIBLE);
                            sub_cat_recycler.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", e.getMessage() + "");
                    }
                }

                @Override
                public void onFailure(Call<SubCategory> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", t.getMessage() + "");
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Sends the delete for one sub-category id and shows the server message, which is read by
     * parsing the raw body as JSON into a Login object. On HTTP 200 the grid is reloaded; any
     * other status reads its message from the error body instead.
     */
    private void DeleteSubcate(String mSubList) {
        try {
            show_loader();
            apiService.DeleteSubCate(loginPrefManager.getStringValue("user_id"),loginPrefManager.getStringValue("user_token")
                    ,mSubList,loginPrefManager.getLangId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {

                            String s = response.body().string();
                            JSONObject jsonObject = new JSONObject(s);
                            Login login = new Gson().fromJson(jsonObject.toString(), Login.class);
                            hide_loader();
                            showShortToastMessage(login.getMessage());
                            // Reloads so the deleted item disappears from the grid and the static
                            // list.
                            getSubCategories();
                        } else {

                            String errorStr = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorStr);
                            Login login = new Gson().fromJson(jsonObject.toString(), Login.class);
                            showShortToastMessage(login.getMessage());
                            hide_loader();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hide_loader();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", t.getMessage() + "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hide_loader();
        }
    }

    /**
     * Opens the pesticide posting screen. It saves the name under "category_name", which is a
     * different preference key from the "categoryname" key used in the code 300 tap handler. The
     * grid position is passed as "plant", and "plant_id" and "picktype" are always 0.
     */
    private void navigateLastSubCategory() {
        Log.e("subcategoryIdLasr","--"+subcategoryId);
        Log.e("category_id","--"+category_id);
        loginPrefManager.setStringValue("category_name", category_name);
        Intent intent = new Intent(this, PesticidePostActivity.class);
        intent.putExtra("category_id", category_id);
        intent.putExtra("sub_category", subcategoryId);
        intent.putExtra("plant", selectedPosition);
        intent.putExtra("plant_id", 0);
        intent.putExtra("picktype", 0);
        startActivity(intent);
    }

    /**
     * mDependency 1 means adding a custom name from the continue button: per-category codes are
     * set first and success reloads the grid. mDependency 0 means a grid selection: success opens
     * the posting screen that matches category_id.
     */
    private void storeSubCategories(int mDependency,int mParentSubCateId) {
        try {
            if(mDependency==1){
                // Each category id from "1" to "5" sets only its own field to a fixed code. Other
                // categories send all five as empty strings, unless an earlier add in this
                // instance already set one.
                if (category_id.equalsIgnoreCase("4")) {
                    cattle_id = "100";
                }
                if (category_id.equalsIgnoreCase("1")) {
                    commodities_id = "101";
                }
                if (category_id.equalsIgnoreCase("2")) {
                    fieldforce_id = "102";
                }
                if (category_id.equalsIgnoreCase("3")) {
                    equipments_id = "103";
                }
                if (category_id.equalsIgnoreCase("5")) {
                    fertilizer_id = "104";
                }
            }
            Log.e("subcategoryId","--"+subcategoryId);
            Log.e("category_id","--"+category_id);
            Log.e("CattleId","--"+cattle_id);

            show_loader();
            // Sends the selected id (empty after continue), the trimmed typed name, the
            // per-category codes and the literal "TRUE".
            apiService.storeSubCategoriesList(loginPrefManager.getStringValue("user_id"), category_id, subcategoryId, edit_other.getText().toString().trim(), loginPrefManager.getStringValue("user_token"),loginPrefManager.getLangId(), cattle_id, commodities_id, fieldforce_id, equipments_id, fertilizer_id,"TRUE").enqueue(new Callback<StoreSubCategory>() {
                @Override
                public void onResponse(Call<StoreSubCategory> call, Response<StoreSubCategory> response) {
                    // The typed text is cleared as soon as any response arrives, before success or
                    // failure is known.
                    edit_other.getText().clear();
                    hide_loader();
                    try {
                        // With no parsed body, the server message is read from the error body
                        // through the Login model and shown; nothing else happens.
                        if (response.body() == null) {
                            String errorStr = response.errorBody().string();
                            Login login = new Gson().fromJson(new JSONObject(errorStr).toString(), Login.class);
                            showShortMessage(login.getMessage());
                            return;
                        }
                        // On success, the quantity types and cattle type are kept in fields so the
                        // posting screens receive them.
                        if (response.body().getHttpCode()==200){
                            quantityTypeList = response.body().getQuantityType();
                            mCattleSubCateType = response.body().getCattleSubCategoryType();
                            Log.e("mCattleSubCateType",mCattleSubCateType);
                            if(mDependency==1){
                                getSubCategories();
                            }else{
                                // For category "5" the id of the last entry in the returned list
                                // becomes the selection. For example, with three entries, get(2)
                                // is used. An empty list makes get(-1) throw, which ends in the
                                // catch below.
                                if (category_id.equalsIgnoreCase("5")) {
                                    List<SubCategoriesList> subCategoriesLists = new ArrayList<>();
                                    subCategoriesLists = response.body().getSubCategoriesList();
                                    subcategoryId = String.valueOf(subCategoriesLists.get(subCategoriesLists.size()-1).getSubCategoryId());
                                    navigateLastSubCategory();
                                }else{
                                    // Each category id opens its own posting screen with the same
                                    // core extras: "1" commodity, "2" field force, "3" equipment,
                                    // "4" cattle, "12" village product, and any other id the
                                    // generic new-post screen.
                                    if (category_id.equalsIgnoreCase("1")) {
                                        Intent intent = new Intent(ActivityCreateSubCategory.this, CommidityPostActivity.class);
                                        intent.putExtra("category_id", category_id);
                                        intent.putExtra("category_name", category_name);
                                        intent.putExtra("subcategoryId", subcategoryId);
                                        intent.putExtra("selectedPosition", selectedPosition);
                                        // The cast makes the list a Serializable extra; if the
                                        // runtime list is not Serializable, the ClassCastException
                                        // ends in the catch below and no screen opens.
                                        intent.putExtra("quantityList", (Serializable) quantityTypeList);
                                        startActivity(intent);
                                    } else if (category_id.equalsIgnoreCase("2")) {
                                        Intent intent = new Intent(ActivityCreateSubCategory.this, FieldForceActivity.class);
                                        intent.putExtra("category_id", category_id);
                                        intent.putExtra("category_name", category_name);
                                        intent.putExtra("subcategoryId", subcategoryId);
                                        intent.putExtra("selectedPosition", selectedPosition);
                                        intent.putExtra("quantityList", (Serializable) quantityTypeList);
                                        startActivity(intent);
                                    } else if (category_id.equalsIgnoreCase("3")) {
                                        // Only this one localized name is replaced with the
                                        // English "Land" before it is passed to the equipment
                                        // screen; other names are passed unchanged.
                                        if (category_name.equalsIgnoreCase("భూమి")) {
                                            category_name = "Land";
                                            Log.e("EnterIf",category_name);
                                        }
                                        Intent intent = new Intent(ActivityCreateSubCategory.this, EquipmentPostActivity.class);
                                        intent.putExtra("category_id", category_id);
                                        intent.putExtra("category_name", category_name);
                                        intent.putExtra("subcategoryId", subcategoryId);
                                        intent.putExtra("selectedPosition", selectedPosition);
                                        intent.putExtra("quantityList", (Serializable) quantityTypeList);
                                        startActivity(intent);
                                    } else if (category_id.equalsIgnoreCase("4")) {
                                        Intent intent = new Intent(ActivityCreateSubCategory.this, CattlePostActivity.class);
                                        intent.putExtra("category_id", category_id);
                                        intent.putExtra("category_name", category_name);
                                        intent.putExtra("subcategoryId", subcategoryId);
                                        intent.putExtra("selectedPosition", selectedPosition);
                                        // Cattle and village product screens also get the
                                        // sub-category type from the store response.
                                        intent.putExtra("cattleSubCatType", mCattleSubCateType);
                                        intent.putExtra("quantityList", (Serializable) quantityTypeList);
                                        startActivity(intent);
                                    }else if (category_id.equalsIgnoreCase("12")){
                                        Intent intent = new Intent(ActivityCreateSubCategory.this, ActivityVillageProductPost.class);
                                        intent.putExtra("category_id", category_id);
                                        intent.putExtra("category_name", category_name);
                                        intent.putExtra("subcategoryId", subcategoryId);
                                        intent.putExtra("selectedPosition", selectedPosition);
                                        intent.putExtra("cattleSubCatType", mCattleSubCateType);
                                        intent.putExtra("quantityList", (Serializable) quantityTypeList);
                                        startActivity(intent);
                                    }    else {
                                        Intent intent = new Intent(getApplicationContext(), ActivityNewPost.class);
                                        intent.putExtra("category_id", category_id);
                                        intent.putExtra("category_name", category_name);
                                        intent.putExtra("subcategoryId", subcategoryId);
                                        intent.putExtra("selectedPosition", selectedPosition);
                                        intent.putExtra("quantityList", (Serializable) quantityTypeList);
                                        startActivity(intent);
                                        // Clears the field again after starting the generic
                                        // screen; only this branch does so.
                                        edit_other.setText("");
                                    }
                                }
                            }
                        }else{
                            // A body with a code other than 200 only shows its message.
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", e.getMessage() + "");
                    }
                }

                @Override
                public void onFailure(Call<StoreSubCategory> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", t.getMessage() + "");
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }


    /**
     * Multipart form of the custom-name add, used only when Imagefile is non-null; getName below
     * would throw otherwise. It sends no sub-category id, only the typed name, the per-category
     * codes and the image under the form field "image". Success reloads the grid.
     */
    void storeSubCategorieswithImages(int mDependency,int mParentSubCateId) {
        try {
            if(mDependency==1)
            {
                if (category_id.equalsIgnoreCase("4")) {
                    cattle_id = "100";
                }
                if (category_id.equalsIgnoreCase("1")) {
                    commodities_id = "101";
                }
                if (category_id.equalsIgnoreCase("2")) {
                    fieldforce_id = "102";
                }
                if (category_id.equalsIgnoreCase("3")) {
                    equipments_id = "103";
                }
                if (category_id.equalsIgnoreCase("5")) {
                    fertilizer_id = "104";
                }

            }
            Log.e("uId","--"+loginPrefManager.getStringValue("user_id"));
            Log.e("category_id","--"+category_id);
            Log.e("subcategoryId","--"+subcategoryId);
            Log.e("others","--"+edit_other.getText().toString().trim());
            Log.e("Lid","--"+loginPrefManager.getLangId());
            Log.e("cattle_id","--"+cattle_id);
            Log.e("fefid","--"+fieldforce_id);
            Log.e("eid","--"+equipments_id);
            Log.e("commodities_id","--"+commodities_id);
            Log.e("fertilizer_id","--"+fertilizer_id);
            Log.e("Imagefile","--"+Imagefile.getName());
            RequestBody mRequestBody_uId, mRequestBody_cat_id,mRequestBody_token,mRequestBody_l_id,
                    mRequestBody_otherCategory,mRequestBody_others,mProfileImgFile,mRequestBody_cattle_id,
                    mRequestBody_commodities_id,mRequestBody_field_force_id,mRequestBody_equipmentr_id,
                    mRequestBody_fertilizer_id,mRequestBody_updateImage;


            // Every text value goes as its own part with media type multipart/form-data; the
            // language id is turned into a string by appending "".
            mRequestBody_uId = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_id"));
            mRequestBody_cat_id = RequestBody.create(MediaType.parse("multipart/form-data"), category_id);
            mRequestBody_token = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_token"));
            mRequestBody_l_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId()+"");
            mRequestBody_others = RequestBody.create(MediaType.parse("multipart/form-data"), edit_other.getText().toString().trim()+"");
            mProfileImgFile = RequestBody.create(MediaType.parse("multipart/form-data"), Imagefile);
            // The file name sent to the server is the random name made in getOutputMediaFile.
            MultipartBody.Part mImgFile = MultipartBody.Part.createFormData("image", Imagefile.getName(),mProfileImgFile);
            mRequestBody_cattle_id = RequestBody.create(MediaType.parse("multipart/form-data"), cattle_id);
            mRequestBody_commodities_id = RequestBody.create(MediaType.parse("multipart/form-data"), commodities_id);
            mRequestBody_field_force_id = RequestBody.create(MediaType.parse("multipart/form-data"), fieldforce_id);
            mRequestBody_equipmentr_id = RequestBody.create(MediaType.parse("multipart/form-data"), equipments_id);
            mRequestBody_fertilizer_id = RequestBody.create(MediaType.parse("multipart/form-data"), fertilizer_id);
            mRequestBody_updateImage = RequestBody.create(MediaType.parse("multipart/form-data"), "TRUE");

            show_loader();
            // The argument order has to match the parameter order that storeSubCategoriesListImage
            // declares.
            apiService.storeSubCategoriesListImage(mRequestBody_uId, mRequestBody_cat_id, mRequestBody_token, mRequestBody_others, mRequestBody_l_id,mImgFile, mRequestBody_cattle_id, mRequestBody_commodities_id, mRequestBody_field_force_id, mRequestBody_equipmentr_id, mRequestBody_fertilizer_id,mRequestBody_updateImage).enqueue(new Callback<StoreSubCategory>() {
                @Override
                public void onResponse(Call<StoreSubCategory> call, Response<StoreSubCategory> response) {
                    edit_other.getText().clear();
                    hide_loader();
                    try {
                        // A missing body throws here and ends in the catch, and the local file is
                        // then kept.
                        if (response.body().getHttpCode()==200) {
                            quantityTypeList = response.body().getQuantityType();
                                getSubCategories();
                                // Deleting the JPEG and clearing Imagefile sends the next continue
                                // back to the plain form path. mTempFile points to the same file,
                                // so its delete simply returns false.
                                Imagefile.delete();
                                Imagefile = null;
                                mTempFile.delete();
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", e.getMessage() + "");
                    }
                }

                @Override
                public void onFailure(Call<StoreSubCategory> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", t.getMessage() + "");
                }
            });
        } catch (Exception e) {
            Log.e("Exception multipart", e.getMessage());
            hide_loader();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        getSubCategories();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result that carries data. The image is decoded from the returned URI and
        // written as a JPEG; a failed decode or write leaves Imagefile as it was or sets it to
        // null.
        super.onActivityResult(requestCode, resultCode, data);        if (data != null) {
            Uri filePath = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                Imagefile = getOutputMediaFile(bitmap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG to Naagali/profile under the external storage root, creating the
     * folders as needed. The name uses a random number from 0 to 9999; for example, 42 gives
     * profileimage-42.jpg. An existing file with that name is removed first. Also sets fname and
     * mTempFile.
     */
    private File getOutputMediaFile(Bitmap bitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Naagali/profile/");
        myDir.mkdirs();

        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        fname = "profileimage-" + n + ".jpg";
        mTempFile = new File(myDir, fname);
        if (mTempFile.exists())
            mTempFile.delete();
        try (FileOutputStream out = new FileOutputStream(mTempFile)) {
            // JPEG quality 90. Write errors are printed, and null is returned instead of the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mTempFile;
    }

    /**
     * Asks for confirmation in a light device-default dialog. Cancel only closes it, and OK closes
     * it and sends the delete for the given id.
     */
    public void mDeleteSubcate(String subcategory_id){

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(ActivityCreateSubCategory.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(""+getString(R.string.message));
        builder.setMessage(""+getString(R.string.delete_sub_cate));
        builder.setNegativeButton(""+getString(R.string.cancel_btn_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton((""+getString(R.string.ok_btn_txt)),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DeleteSubcate(subcategory_id);
                    }
                });
        builder.show();

    }

}
