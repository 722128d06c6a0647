/*
 * Lists plain strings as tappable rows and hands the tapped string to an OnCatgItemClick listener.
 * The click handler is attached once per holder and looks up the row's adapter position at tap
 * time, so it reports the list entry at that position when tapped. Taps do nothing until
 * setAdapterInterface has supplied a listener.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.R;

import java.util.ArrayList;

public class CatgSpinnerAdapter extends RecyclerView.Adapter<CatgSpinnerAdapter.SpinnerViewHolder> {
    /**
     * Held by reference, so the row texts and the count follow the caller's list.
     */
    private ArrayList<String> arrayList;
    private Context context;
    OnCatgItemClick onItemClick;

    public class SpinnerViewHolder extends RecyclerView.ViewHolder {
        TextView textViewItem;

        public SpinnerViewHolder(View itemView) {
            super(itemView);
            textViewItem = (TextView) itemView.findViewById(R.id.tv_spinner_item);
            // Set once in the holder's constructor rather than on each bind, so a recycled holder
            // keeps one handler and reads its position fresh on every tap.
            textViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.selectedCatgValue(arrayList.get(getAdapterPosition()));
                    }

                }
            });
        }
    }

    public CatgSpinnerAdapter(Context context, ArrayList<String> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public SpinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spinner_items, parent, false);
        return new SpinnerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SpinnerViewHolder holder, int position) {
        // Both branches set the same text, so the first entry is shown like the others.
        if (position == 0) {
            holder.textViewItem.setText(arrayList.get(position));
        } else {
            holder.textViewItem.setText(arrayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setAdapterInterface(OnCatgItemClick onCatgItemClick) {
        this.onItemClick = onCatgItemClick;
    }

    public interface OnCatgItemClick {
        public void selectedCatgValue(String catgItem);
    }
}
