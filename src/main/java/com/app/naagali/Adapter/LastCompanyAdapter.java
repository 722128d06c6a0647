/*
 * Shows plant companies as a single-choice grid built from the subcategory_gridview_item layout. A
 * tap records the tile's position in selected and calls notifyDataSetChanged. The rebind of that
 * row then switches it to the highlighted background layer and passes the company id, name and
 * position to the SubCategoryInterface. Because the callback runs from onBindViewHolder, it
 * repeats each time the selected row is bound again.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Interfaces.SubCategoryInterface;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class LastCompanyAdapter extends RecyclerView.Adapter<LastCompanyAdapter.ViewHolder> {
    Context context;
    List<PlantCompany> subCategoryList;
    SubCategoryInterface subCategoryInterface;
    /**
     * -1 means no company is chosen yet; positions start at 0, so no row matches until a tap.
     */
    int selected = -1;

    public LastCompanyAdapter(Context context, List<PlantCompany> subCategoryList, SubCategoryInterface subCategoryInterface) {
        this.context = context;
        this.subCategoryList = subCategoryList;
        this.subCategoryInterface = subCategoryInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subcategory_gridview_item, parent, false);
        return new LastCompanyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_foreground_name.setText(subCategoryList.get(position).getCompanyName());
        holder.txt_title_sub.setText(subCategoryList.get(position).getCompanyName());
        if (selected == position) {
            // The company id is turned into text for the callback, so 42 becomes "42". The
            // trailing 0 argument is fixed.
            String id=String.valueOf(subCategoryList.get(position).getCompanyId());
            String title=subCategoryList.get(position).getCompanyName();
            if (subCategoryInterface != null) {
                subCategoryInterface.subCategoryInterface(id, title, position, 0);
            }
            // The selected tile shows only its title layer, on the highlight drawable.
            holder.rl_foregorund.setVisibility(View.GONE);
            holder.rl_background.setVisibility(View.VISIBLE);
            holder.rl_subcategory_item_layout.setBackground(context.getDrawable(R.drawable.subcategory_item_bg));
        } else {
            holder.rl_foregorund.setVisibility(View.VISIBLE);
            holder.rl_background.setVisibility(View.GONE);
            // Puts back the background saved in the holder, so a recycled view does not keep
            // another row's highlight.
            holder.rl_subcategory_item_layout.setBackground(holder.defaultBackground);
            // The logo is fetched only for unselected tiles. A half-size thumbnail is shown first
            // while the full image loads.
            Glide.with(context)
                    .load(subCategoryList.get(position).getCompanyImage())
                    .thumbnail(0.5f)
                    .into(holder.img_sub_category);
        }
        holder.rl_subcategory_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound. Rebinding every row moves
                // the highlight and triggers the callback for the new selection.
                selected = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_subcategory_item_layout,rl_background;
        LinearLayout rl_foregorund;
        ImageView img_sub_category;
        TextView txt_foreground_name,txt_title_sub;
        Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_subcategory_item_layout = itemView.findViewById(R.id.rl_subcategory_item_layout);
            // Captured before any binding, this is the layout's default background.
            defaultBackground = rl_subcategory_item_layout.getBackground();
            rl_background = itemView.findViewById(R.id.rl_background);
            rl_foregorund = itemView.findViewById(R.id.rl_foregorund);
            img_sub_category = itemView.findViewById(R.id.img_sub_category);
            txt_foreground_name = itemView.findViewById(R.id.txt_foreground_name);
            txt_title_sub = itemView.findViewById(R.id.txt_title_sub);


        }
    }
}
