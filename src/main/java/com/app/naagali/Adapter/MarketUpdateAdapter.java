/*
 * Lists market update entries by title and opens MarketFarmDetailActivity for the one tapped. Each
 * bind installs a new click listener. The listener copies that entry's id, content, image and blog
 * link into the Intent extras, together with the category name given to the constructor.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.MarketFarmDetailActivity;
import com.app.naagali.ModelClass.marketupdatemodel.Data;
import com.app.naagali.R;

import java.util.List;

public class MarketUpdateAdapter extends RecyclerView.Adapter<MarketUpdateAdapter.ViewHolder> {
    Context context;
    List<Data> data;
    /**
     * mCategoryName is passed on unchanged to every detail screen opened from this list.
     */
    String mCategoryId,mCategoryName;

    public MarketUpdateAdapter(Context context, List<Data> data,String mCategoryId,String mCategoryName) {
        this.context = context;
        this.data = data;
        this.mCategoryId=mCategoryId;
        this.mCategoryName=mCategoryName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.market_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindViews(data, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }

        /**
         * Called from onBindViewHolder on every bind. The listener is replaced each time with one
         * that reads the entry at the new position.
         */
        public void bindViews(final List<Data> data, int position) {
            tv.setText(data.get(position).getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra keys below are the names the detail screen reads. The Intent is
                    // built with the application context but started through the adapter's
                    // context.
                    Intent i = new Intent(context.getApplicationContext(), MarketFarmDetailActivity.class);
                    i.putExtra("id", data.get(position).getId());
                    i.putExtra("mCategoryName",mCategoryName);
                    i.putExtra("content", data.get(position).getContent());
                    i.putExtra("mImage", data.get(position).getImage());
                    i.putExtra("link", data.get(position).getBlogLink());
                    context.startActivity(i);

                }
            });
        }
    }
}
