/*
 * Shows FAQ entries as header and body rows in which only the row at selected_position has its
 * body expanded and a green plus icon, while every other row is collapsed with a gray icon.
 * Tapping a row makes it the selected one and redraws the whole list.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.FAQData;
import com.app.naagali.R;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ViewHolder> {
    private final List<FAQData> data;
    private SparseBooleanArray expandState = new SparseBooleanArray();
    /**
     * Starts at 0 as an int field default, so the first entry is expanded before any tap. Tapping
     * the open row again keeps it open.
     */
    private int selected_position;
    private Context context;


    public FAQAdapter(List<FAQData> data) {
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            expandState.append(i, false);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View menu_view;
        private TextView header, body;
        private LinearLayout body_view;
        private ImageView drop_down;

        public ViewHolder(View view) {
            super(view);
            menu_view = view;

            header = view.findViewById(R.id.header_txt);
            body = view.findViewById(R.id.body);
            body_view = view.findViewById(R.id.body_data);
            drop_down = view.findViewById(R.id.drop_down);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.faq_recycler_view_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FAQData faq_data = data.get(position);
        // Marks the holder so RecyclerView will not reuse it for another position while the flag
        // is set.
        holder.setIsRecyclable(false);
        holder.header.setText(faq_data.Header);
        holder.body.setText(faq_data.Body);

        if (selected_position == position) {
            holder.body_view.setVisibility(View.VISIBLE);
            holder.drop_down.setImageResource(R.drawable.plus_green);
        } else {
            holder.body_view.setVisibility(View.GONE);
            holder.drop_down.setImageResource(R.drawable.plus_gray);
        }

        holder.menu_view.setOnClickListener(v -> {
            // The position is the one captured at bind time. notifyDataSetChanged rebinds every
            // row, which refreshes each captured position and each expanded state.
            selected_position = position;
            notifyDataSetChanged();

        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
