/*
 * Loads the category list from the API and shows it as a two-column grid. Tapping a category opens
 * ActivityCreateSubCategory with that category's id and name. A status of 400, or any error while
 * handling the reply, replaces the grid with the no-categories text, and the back arrow closes the
 * screen.
 */
package com.app.naagali.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.SelectCategoryAdapter;
import com.app.naagali.Interfaces.CategoriesInterface;
import com.app.naagali.ItemDecoration.CategoryItems;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySelectCategory extends LocalizationActivity {

    TextView btn_continue,no_categories_text;
    ImageView mNaviImg;
    RecyclerView categories_recycler;
    SelectCategoryAdapter selectCategoryAdapter;
    /**
     * Replaced as a whole by each successful response and handed to a new adapter.
     */
    List<Category> categoriesList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category_updtated);

        btn_continue = findViewById(R.id.btn_continue);
        mNaviImg = findViewById(R.id.mNaviImg);
        no_categories_text = findViewById(R.id.no_categories_text);
        categories_recycler = findViewById(R.id.categories_recycler);
        // Two columns that scroll vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2, LinearLayoutManager.VERTICAL,false);
        categories_recycler.setLayoutManager(gridLayoutManager);
        // Tells the RecyclerView that changes to its items never change its own size, so it can
        // skip relayout when items change.
        categories_recycler.setHasFixedSize(true);
        // The margin_10 dimension, converted to whole pixels, is the gap that CategoryItems puts
        // around each cell.
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen.margin_10);
        categories_recycler.addItemDecoration(new CategoryItems(spacingInPixels));

        btn_continue.setOnClickListener(v -> {
        });

        mNaviImg.setOnClickListener(v -> {
            finish();
        });

        getCategories();
    }

    /**
     * Fetches the categories and fills the grid. onResponse hides the loader first, so it closes
     * even when handling the reply fails. A status other than 200 or 400 changes nothing on
     * screen. onFailure only hides the loader and logs, which leaves the grid empty with no
     * message.
     */
    private void getCategories() {
       try {
           show_loader();
           apiService.getCategories().enqueue(new Callback<CategoryApi>() {
               @Override
               public void onResponse(Call<CategoryApi> call, Response<CategoryApi> response) {
                   try {
                       hide_loader();
                       if (response.body().getHttpCode() ==200) {
                           categoriesList = response.body().getCategoriesList();
                           // The adapter gets the application context for its views, while the
                           // click callback starts the next screen from this activity.
                           selectCategoryAdapter = new SelectCategoryAdapter(getApplicationContext(), categoriesList, new CategoriesInterface() {
                               @Override
                               public void selectedCategory(String id, String name) {
                                 Intent intent = new Intent(ActivitySelectCategory.this,ActivityCreateSubCategory.class);
                                 intent.putExtra("category_id",id);
                                 intent.putExtra("categoryname",name);
                                 startActivity(intent);
                               }
                           });
                           categories_recycler.setAdapter(selectCategoryAdapter);

                       } else if(response.body().getHttpCode() ==400){
                           no_categories_text.setVisibility(View.VISIBLE);
                           categories_recycler.setVisibility(View.GONE);
                       }
                   } catch (Throwable e) {
                       Log.e("Exception", String.valueOf(e.getMessage()));
                       no_categories_text.setVisibility(View.VISIBLE);
                       categories_recycler.setVisibility(View.GONE);
                   }
               }

               @Override
               public void onFailure(Call<CategoryApi> call, Throwable t) {
                   hide_loader();
                   Log.e("Excpetion","" + t.getMessage());
               }
           });
       }catch (Exception ex){
           Log.e("Exception",ex.getMessage());
       }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
