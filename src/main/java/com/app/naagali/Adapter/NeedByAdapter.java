/*
 * Shows need-by options as a single-choice radio list. Options named Hen or Cock are hidden. A tap
 * stores the row's position, reports that option's id as a string through NeedByInterface when one
 * is set, and rebinds every row so only the stored position shows as checked.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.CatgForms.NeedType;
import com.app.naagali.R;

import java.util.List;

public class NeedByAdapter extends RecyclerView.Adapter<NeedByAdapter.MyViewHolder> {
    private Context mContext;
    private List<NeedType> needByList;
    NeedByInterface needByInterface;
    /**
     * -1 means nothing is selected yet, so no radio button starts checked.
     */
    private int lastSelectedPosition = -1;

    public NeedByAdapter(Context mContext, List<NeedType> needTypes) {
        this.mContext = mContext;
        this.needByList=needTypes;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_need_by_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Hen and Cock match case-insensitively, so "hen" is hidden too.
        if (needByList.get(position).getValue().equalsIgnoreCase("Hen")) {
            holder.rbText.setVisibility(View.GONE);
        } else if (needByList.get(position).getValue().equalsIgnoreCase("Cock")) {
            holder.rbText.setVisibility(View.GONE);
        } else {
            holder.rbText.setVisibility(View.VISIBLE);
        }

        Log.e("need_item", needByList.get(position).getValue());

        holder.rbText.setText(needByList.get(position).getValue());
        Log.e("getValue", needByList.get(position).getValue());

        // Checked state always comes from lastSelectedPosition, so a recycled holder never keeps
        // another row's check.
        holder.rbText.setChecked(lastSelectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return needByList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton rbText;

        public MyViewHolder(View convertView) {
            super(convertView);

                rbText = convertView.findViewById(R.id.rb_need_by);
                // Set once per holder, so getAdapterPosition supplies the row this holder is bound
                // to at tap time.
                rbText.setOnClickListener(view -> {
                    lastSelectedPosition = getAdapterPosition();
                    if (needByInterface != null) {
                        needByInterface.selectedValue(needByList.get(getAdapterPosition()).getId() + "");
                    }
                    // Rebinding every row clears the previously checked button.
                    notifyDataSetChanged();
                });
        }
    }

    public interface NeedByInterface {
        public void selectedValue(String select);
    }

    public void setAdapterInterface(NeedByInterface needByInterface) {
        this.needByInterface = needByInterface;
    }
}
