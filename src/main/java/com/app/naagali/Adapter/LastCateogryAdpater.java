/*
 * Shows plant problems in a single-choice grid. A tap stores the tile's position in selected and
 * rebinds every row. Binding the selected row switches it to the highlighted background layer and
 * sends its id, name and position to the SubCategoryInterface. The callback is therefore driven by
 * binding rather than by the click, and it fires again whenever the selected row is rebound, for
 * example after scrolling back to it.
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
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class LastCateogryAdpater extends RecyclerView.Adapter<LastCateogryAdpater.ViewHolder> {
    Context context;
    private List<PlantProblem> subCategoryList;
    private SubCategoryInterface subCategoryInterface;
    /**
     * -1 means nothing is selected; positions start at 0, so no row matches before the first tap.
     */
    private int selected = -1;

    public LastCateogryAdpater(Context context, List<PlantProblem> subCategoryList, SubCategoryInterface subCategoryInterface) {
        this.context = context;
        this.subCategoryList = subCategoryList;
        this.subCategoryInterface = subCategoryInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subcategory_gridview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_foreground_name.setText(subCategoryList.get(position).getPlantProblemName());
        holder.txt_title_sub.setText(subCategoryList.get(position).getPlantProblemName());

        if (selected == position) {
            // The plant id is sent as text, and the last argument is always 0 here.
            String id=String.valueOf(subCategoryList.get(position).getPlantId());
            String title=subCategoryList.get(position).getPlantProblemName();
            if (subCategoryInterface != null) {
                subCategoryInterface.subCategoryInterface(id,title, position, 0);
            }
            // The selected tile hides the image-and-name foreground and shows the title-only
            // background with the highlight drawable.
            holder.rl_foregorund.setVisibility(View.GONE);
            holder.rl_background.setVisibility(View.VISIBLE);
            holder.rl_subcategory_item_layout.setBackground(context.getDrawable(R.drawable.subcategory_item_bg));
        } else {
            holder.rl_foregorund.setVisibility(View.VISIBLE);
            holder.rl_background.setVisibility(View.GONE);
            // Restores the drawable captured when the holder was created, because a recycled
            // holder may still carry the highlight from a row that was selected earlier.
            holder.rl_subcategory_item_layout.setBackground(holder.defaultBackground);
            // The image is loaded only for unselected tiles. thumbnail(0.5f) first shows a
            // half-size version while the full image loads.
            Glide.with(context)
                    .load(subCategoryList.get(position).getPlantImage())
                    .thumbnail(0.5f)
                    .into(holder.img_sub_category);
        }

        holder.rl_subcategory_item_layout.setOnClickListener(view -> {
            // Stores the position captured at this bind. notifyDataSetChanged then rebinds all
            // rows, which clears the old highlight and applies the new one.
            selected = position;
            notifyDataSetChanged();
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
            // Read before any binding changes it, so this holds the layout's own background.
            defaultBackground = rl_subcategory_item_layout.getBackground();
            rl_background = itemView.findViewById(R.id.rl_background);
            rl_foregorund = itemView.findViewById(R.id.rl_foregorund);
            img_sub_category = itemView.findViewById(R.id.img_sub_category);
            txt_foreground_name = itemView.findViewById(R.id.txt_foreground_name);
            txt_title_sub = itemView.findViewById(R.id.txt_title_sub);

        }
    }
}
