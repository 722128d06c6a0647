/*
 * Shows subcategories as grid tiles, and at most one tile is selected, through the shared selected
 * index. A tap or long press stores the position and delete_status and calls notifyDataSetChanged;
 * the report to SubCategoryInterface happens later, when the selected tile is bound again. The
 * selected tile swaps its image face for a title face and a highlighted background. Every other
 * tile gets its default background back and reloads its image through Glide.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Interfaces.SubCategoryInterface;
import com.app.naagali.ModelClass.SubCategory.SubCategoryList;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class CreateAdGridAdapter extends RecyclerView.Adapter<CreateAdGridAdapter.ViewHolder> {
    Context context;
    List<SubCategoryList> subCategoryList;
    SubCategoryInterface subCategoryInterface;
    /**
     * -1 means no tile is selected, so no position matches during binding and the interface is not
     * called.
     */
    int selected = -1;
    /**
     * Goes to the interface with the selection. It is 1 only after a long press on a subcategory
     * whose popup_status is "1", and any tap or other long press sets it back to 0.
     */
    int delete_status = 0;

    public CreateAdGridAdapter(Context context, List<SubCategoryList> subCategoryList, SubCategoryInterface SubCategoryInterface) {
        this.context = context;
        this.subCategoryList = subCategoryList;
        this.subCategoryInterface = SubCategoryInterface;

    }

    @NonNull
    @Override
    public CreateAdGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(context).inflate(R.layout.subcategory_gridview_item, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_foreground_name.setText(subCategoryList.get(position).getSubCategoryName());
        holder.txt_title_sub.setText(subCategoryList.get(position).getSubCategoryName());
        // The interface is called from binding, not from the click, so it fires each time the
        // selected tile is bound again, including after it scrolls back into view. For example, a
        // long press on tile 2 whose popup_status is "1" sets delete_status 1 and selected 2, and
        // the rebind of tile 2 then reports its id, its name, 2 and 1.
        if (selected == position) {

            String strSubCatId = String.valueOf(subCategoryList.get(position).getSubCategoryId());
            String strSubName = subCategoryList.get(position).getSubCategoryName();
            if (subCategoryInterface != null) {
                subCategoryInterface.subCategoryInterface(strSubCatId, strSubName, position, delete_status);
            }
            holder.rl_foregorund.setVisibility(View.GONE);
            holder.rl_background.setVisibility(View.VISIBLE);
            holder.rl_subcategory_item_layout.setBackground(context.getResources().getDrawable(R.drawable.subcategory_item_bg));
        } else {
            holder.rl_foregorund.setVisibility(View.VISIBLE);
            holder.rl_background.setVisibility(View.GONE);
            // defaultBackground was read from the layout when the holder was created, so a
            // recycled holder that showed the highlight gets its original background back.
            holder.rl_subcategory_item_layout.setBackground(holder.defaultBackground);

            // Glide's thumbnail(0.5f) shows a half-size version of the image while the full image
            // loads.
            Glide.with(context).load(subCategoryList.get(position).getSubCategoryImg()).thumbnail(0.5f).into(holder.img_sub_category);

        }


        holder.rl_subcategory_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete_status = 0;
                selected = position;
                notifyDataSetChanged();
            }
        });
        holder.rl_subcategory_item_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // equals is called on popup_status, so the value must be non-null for any
                // subcategory that can be long-pressed.
                if (subCategoryList.get(position).getPopup_status().equals("1")) {
                    delete_status = 1;
                } else {
                    delete_status = 0;
                }

                selected = position;
                notifyDataSetChanged();

                // Returning true consumes the long press, so the tap listener does not also run
                // and reset delete_status to 0.
                return true;

            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_subcategory_item_layout, rl_background;
        LinearLayout rl_foregorund;
        ImageView img_sub_category;
        TextView txt_foreground_name, txt_title_sub;
        Drawable defaultBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_subcategory_item_layout = (RelativeLayout) itemView.findViewById(R.id.rl_subcategory_item_layout);
            // Read here, before any bind has set the highlight drawable, so it holds the layout's
            // own background.
            defaultBackground = rl_subcategory_item_layout.getBackground();
            rl_background = itemView.findViewById(R.id.rl_background);
            rl_foregorund = itemView.findViewById(R.id.rl_foregorund);
            img_sub_category = itemView.findViewById(R.id.img_sub_category);
            txt_foreground_name = itemView.findViewById(R.id.txt_foreground_name);
            txt_title_sub = itemView.findViewById(R.id.txt_title_sub);
        }
    }

    @Override
    public int getItemCount() {
        Log.e("SubCateSize", "" + subCategoryList.size());

        return subCategoryList.size();
    }
}
