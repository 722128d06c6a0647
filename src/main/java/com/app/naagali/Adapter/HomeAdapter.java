/*
 * Shows a list of HomePageModelData items as tiles, each with a name and an image, and reports
 * taps by their position. The list is held by reference. The click listener reads the
 * homeIconsInterface field only when a tap happens, so setOnClick may be called before or after
 * the tiles are built.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.HomePageModelData;
import com.app.naagali.R;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyClassViewHolder> {
    /**
     * Null until setOnClick is called; taps are ignored while it is null.
     */
    public HomeIconsInterface homeIconsInterface;
    Context context;
    List<HomePageModelData> homePageModelDataList;

    public HomeAdapter(Context context, List<HomePageModelData> homePageModelDataList) {
        this.context = context;
        this.homePageModelDataList = homePageModelDataList;
    }

    @Override
    public MyClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_items, parent, false);
        // each tile takes a third of the grid's height
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // For example, a parent measured at 900 pixels gives 300-pixel tiles, so three rows fill
        // it. The cast above works only when the RecyclerView is laid out by a GridLayoutManager.
        layoutParams.height = parent.getMeasuredHeight() / 3;
        view.setLayoutParams(layoutParams);
        return new MyClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyClassViewHolder holder, int position) {
        holder.tv_title.setText(homePageModelDataList.get(position).getName());
        // getImage() is used as a drawable resource id, not as a URL.
        holder.iv_my_ads.setImageResource(homePageModelDataList.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return homePageModelDataList.size();
    }


    public class MyClassViewHolder  extends  RecyclerView.ViewHolder{
        TextView tv_title;
        ImageView iv_my_ads;

        public MyClassViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_my_ads = itemView.findViewById(R.id.iv_my_ads);
            itemView.setOnClickListener(view ->{
                if (homeIconsInterface != null){
                    // The position is read at tap time rather than captured at bind time, so it
                    // follows later moves of the row.
                    homeIconsInterface.getHomePagePosition(getAdapterPosition());
                }
            });
        }
    }

    public void setOnClick(HomeIconsInterface homeIconsInterface){
        this.homeIconsInterface = homeIconsInterface;
    }

    public interface HomeIconsInterface{
        void getHomePagePosition(int position);
    }
}
