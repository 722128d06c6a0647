/*
 * Shows categories as a grid of tiles and lets the user pick one. A tap stores that tile's
 * position in selectedPosition and rebinds every tile. The tile at that position is drawn with its
 * white image, white text and the selected background. While it is bound, it passes its id and
 * English name to the CategoriesInterface callback. The name shown comes from the Telugu field
 * when the saved language id is "2", and from the English field otherwise.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Interfaces.CategoriesInterface;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.bumptech.glide.Glide;

import java.util.List;

public class SelectCategoryAdapter extends RecyclerView.Adapter<SelectCategoryAdapter.ViewHolder> {

    Context context;
    List<Category> categoryList;
    CategoriesInterface categoriesInterface;
    LoginPrefManager loginPrefManager;
    /**
     * -1 matches no position, so no tile is drawn as selected and the callback is not called until
     * the first tap.
     */
    int selectedPosition = -1;
    /**
     * Id and English name of the selected tile, refreshed each time that tile is bound.
     */
    String cat_id = "", cat_name = "";
    public  SelectCategoryAdapter( Context context, List<Category> categoryList, CategoriesInterface categoriesInterface) {
        this.context = context;
        this.categoryList = categoryList;
        this.categoriesInterface = categoriesInterface;
        loginPrefManager = new LoginPrefManager(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_grid_item, parent, false);
        // The cast needs the list to use a GridLayoutManager. Each tile is a quarter of the list's
        // measured height, so an 800 px list gives 200 px tiles.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.height = parent.getMeasuredHeight() / 4;
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The callback fires whenever the selected tile is bound, including rebinds from
        // scrolling, not only on the tap itself.
        if (selectedPosition == position) {
            cat_id = String.valueOf(categoryList.get(position).getId());
            cat_name = String.valueOf(categoryList.get(position).getEnglishName());
            if (categoriesInterface != null) {
                categoriesInterface.selectedCategory(cat_id, cat_name);
            }
            Log.e("cat_id1", cat_id);
            Glide.with(context).load(categoryList.get(position).getWhiteImage())
                    .thumbnail(0.5f).into(holder.img_category);
            holder.txt_name_category.setTextColor(Color.parseColor("#FFFFFF"));
            holder.rl_foregorund_category.setBackground(
                    context.getDrawable(R.drawable.select_category));
        } else {
            Glide.with(context).load(categoryList.get(position).getCategoryImage())
                    .thumbnail(0.5f).into(holder.img_category);
            holder.txt_name_category.setTextColor(Color.parseColor("#4caf50"));
            holder.rl_foregorund_category.setBackground(
                    context.getDrawable(R.drawable.select_category_gridview_item));
        }
        // Any language id other than "2" falls back to the English name.
        if(loginPrefManager.getLangId().equalsIgnoreCase("2")){
            holder.txt_name_category.setText(categoryList.get(position).getTeluguName());

        }else {
            holder.txt_name_category.setText(categoryList.get(position).getEnglishName());

        }


        // notifyDataSetChanged rebinds every tile, so the old selection is drawn plain and the new
        // one selected, and the position captured in each listener is refreshed.
        holder.rl_foregorund_category.setOnClickListener(view -> {
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rl_foregorund_category;
        ImageView img_category;
        TextView txt_name_category;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rl_foregorund_category = itemView.findViewById(R.id.rl_foregorund_category);
            img_category = itemView.findViewById(R.id.img_category);
            txt_name_category = itemView.findViewById(R.id.txt_name_category);

        }
    }

}
