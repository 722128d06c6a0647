/*
 * Each bind writes one string into the row's text view. The click listener is set once per holder
 * and reads the holder's current adapter position at tap time, so recycled rows report the string
 * they now show. The callback is optional and is looked up on every tap, so it can be set or
 * replaced after the list is shown.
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

/**
 * Plain strings shown as a spinner-style dropdown (the radius filter). A tap hands the tapped
 * string to OnItemClick. It is CatgSpinnerAdapter under other names; it cannot extend it, because
 * a caller implementing both listener interfaces would make setAdapterInterface(this) ambiguous.
 */
public class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.SpinnerViewHolder> {
    private ArrayList<String> arrayList;
    private Context context;
    OnItemClick onItemClick;

    public class SpinnerViewHolder extends RecyclerView.ViewHolder {
        TextView textViewItem;

        public SpinnerViewHolder(View itemView) {
            super(itemView);
            textViewItem = (TextView) itemView.findViewById(R.id.tv_spinner_item);
            textViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        // getAdapterPosition is read at tap time, not bind time; a row pending
                        // removal can report -1, and get would then throw.
                        onItemClick.selectedValue(arrayList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * The list is kept as given, so changes the caller makes to it show up after the caller's next
     * notify call.
     */
    public SpinnerAdapter(Context context, ArrayList<String> arrayList) {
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
        holder.textViewItem.setText(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Passing null turns tap reporting off.
     */
    public void setAdapterInterface(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void selectedValue(String name);
    }
}
