/*
 * Lists inbox conversations with the other user's name, a date, a profile picture and a buyer or
 * seller label, and hands taps to a listener. removeItem changes the shared list and notifies only
 * that row. Rows after it shift without being rebound, which is why the click handler rereads the
 * holder's position instead of using the bound one. The listener is set through
 * SelectedOptionMethod and is read when a tap happens.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.AllInboxConv.AllInboxConver;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference, so removeItem also changes the caller's list.
     */
    private List<AllInboxConver> inboxList;
    public RecylerViewItemClickInterface recylerviewItemClickInterface;

    public InboxAdapter(List<AllInboxConver> inboxList,Context context) {
       this.inboxList = inboxList;
       this.context=context;
    }

    /**
     * The position must lie within the list, or List.remove throws IndexOutOfBoundsException. The
     * removal comes before notifyItemRemoved so that getItemCount already matches what
     * RecyclerView is told.
     */
    public  void removeItem(int position){
        inboxList.remove(position);
        notifyItemRemoved(position);

    }
    public InboxAdapter(List<AllInboxConver> inboxList) {

        this.inboxList = inboxList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_inbox_item, parent, false);
        return new MyViewHolder(itemView);


    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        final  AllInboxConver inbox = inboxList.get(position);
        holder.txt_name.setText(inbox.getUserName());
        holder.txt_time.setText(inbox.getCreatedDate());

        // Ad type 1 shows the buyer label in the primary colour. Any other value, 0 included,
        // shows the seller label in white.
        if (inbox.getAdType()==1){
            holder.txt_buyer.setText(R.string.buyer);
            holder.txt_buyer.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        }else {
            holder.txt_buyer.setText(R.string.seler);
            holder.txt_buyer.setTextColor(context.getResources().getColor(R.color.white));
        }

         // Glide loads the picture asynchronously into the recycled ImageView and replaces any
         // earlier request on that view.
         Glide.with(context).load(inbox.getProfileImage()).into(holder.img_inbox_logo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recylerviewItemClickInterface != null){
                    // The position is re-read at click time from the holder, so removals since
                    // binding are taken into account. userId is passed on as a String.
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION is returned when the row has been removed or is waiting for
                    // layout, so such taps are dropped.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        recylerviewItemClickInterface.recyclerViewOnClick(currentPosition,inbox.getUserName(),inbox.getUserId()+"");
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return inboxList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_name, txt_time, txt_message, total_count_of_message,txt_buyer;
        public ImageView img_inbox_logo;
        public MyViewHolder(View view) {
            super(view);
            txt_name = view.findViewById(R.id.txt_name_inbox);
            txt_time = view.findViewById(R.id.txt_time1);
            txt_message = view.findViewById(R.id.txt_chat_inbox);
            total_count_of_message = view.findViewById(R.id.txt_count);
            txt_buyer = view.findViewById(R.id.txt_inbox_logo);
            img_inbox_logo = view.findViewById(R.id.img_inbox_logo);

        }
    }
    /**
     * Stores the tap listener. It may be called after binding, since clicks read the field when
     * they happen.
     */
    public  void  SelectedOptionMethod(RecylerViewItemClickInterface recylerviewItemClickInterface){

        this.recylerviewItemClickInterface = recylerviewItemClickInterface;

    }
    public interface RecylerViewItemClickInterface
    {

        void recyclerViewOnClick(int position, String userName,String userId);
    }
}
