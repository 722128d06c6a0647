/*
 * Binds each notification record into a list row that shows the title, location, time, quantity
 * with a unit, action type, distance, price, profile image and category icon, and wires three
 * buttons on each row. Accept and cancel taps write 1 or 2 into the shared static response_type
 * and pass the row position, the whole list and that code to the listener registered through
 * SelectedOptionMethod; with no listener registered, those taps do nothing. The share button
 * builds a plain-text summary and opens the system chooser. LoginPrefManager supplies the language
 * id, which picks English or Telugu names, and the currency prefix for prices.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Fragments.Fragment_Notifications;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class MyNotificationsAdapter extends RecyclerView.Adapter<MyNotificationsAdapter.MyViewHolder> {
    public RecylerViewItemClickInterface recylerviewItemClickInterface;
    /**
     * Static, so every instance of this adapter shares one value; each tap writes it just before
     * the listener call that receives it.
     */
    static int response_type;
    /**
     * Held by reference as passed in; rows are read from it, and the same list object is handed to
     * the click listener.
     */
    private List<NotificationList> notificationList;
    private boolean isLoadingAdded = false;
    Context context;
    /**
     * Overwritten on every bind, so it holds the title of whichever row was bound last, not of any
     * particular row.
     */
    String mTitle = "";
    /**
     * Like mTitle, rewritten on each bind by the ad-type branch below.
     */
    String orderType = "";
    Fragment_Notifications notificationsFragment;
    LoginPrefManager loginPrefManager;

    public MyNotificationsAdapter(Context context, List<NotificationList> notificationList, Fragment_Notifications notificationsFragment) {
        this.context = context;
        this.notificationList = notificationList;
        this.notificationsFragment = notificationsFragment;
        loginPrefManager = new LoginPrefManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.location.setText(notificationList.get(position).getAddress());


        // Only the exact text "0 " hides the quantity box. Otherwise the number is the part before
        // the first space, so "12 Kg" gives "12", and the unit appended to it comes from the
        // category rather than from the text.
        if (!notificationList.get(position).getTotalUnit().equalsIgnoreCase("0 ")) {
            holder.mQtyLinear.setVisibility(View.VISIBLE);
            String quantity = notificationList.get(position).getTotalUnit().split(" ")[0];
            // The sub-category name is split on commas; the second part with its spaces removed
            // picks the unit for category 3, so "X, Land" gives "Land" and then Acres.
            String[] subCatgArray = notificationList.get(position).getSubCategoryName().split(",");
            Log.e("SubCateName", notificationList.get(position).getSubCategoryName());
            String subCate = subCatgArray[0];
            String subCate1 = subCatgArray[1].replace(" ", "");

            // Category 3 shows Acres for the Land sub-category and Nos for any other.
            if (notificationList.get(position).getCategory_id() == 3) {
                holder.mQtyLinear.setVisibility(View.VISIBLE);
                Log.e("SubCateName", subCate1);
                if (subCate1.equalsIgnoreCase("Land")) {
                    holder.quantity.setText(quantity + " Acres");
                } else {
                    holder.quantity.setText(quantity + " Nos");
                }
            } else if (notificationList.get(position).getCategory_id() == 2) {
                holder.mQtyLinear.setVisibility(View.VISIBLE);
                holder.quantity.setText(quantity + " Persons");
            }else if (notificationList.get(position).getCategory_id() == 4) {
                holder.mQtyLinear.setVisibility(View.VISIBLE);
                if (notificationList.get(position).getCattleSubCategoryType().equals("1")) {
                    holder.quantity.setText(quantity + " Nos");
                } else if (notificationList.get(position).getCattleSubCategoryType().equals("2")) {
                    holder.quantity.setText(quantity + " Nos");
                } else if (notificationList.get(position).getCattleSubCategoryType().equals("3")) {
                    holder.quantity.setText(quantity + " Nos");
                } else if (notificationList.get(position).getCattleSubCategoryType().equals("4")) {
                    holder.quantity.setText(quantity + " Kg");
                } else if (notificationList.get(position).getCattleSubCategoryType().equals("5")) {
                    holder.quantity.setText(quantity + " L");
                } else if (notificationList.get(position).getCattleSubCategoryType().equals("6")) {
                    holder.quantity.setText(quantity + " Nos");
                } else {
                    holder.quantity.setText(quantity + " Nos");
                }
            } else if (notificationList.get(position).getCategory_id() == 12) {

                // Category 12 hides the quantity box even though the total unit is not "0 ".
                holder.mQtyLinear.setVisibility(View.INVISIBLE);
            }else {
                // Any other category shows the full total-unit text unchanged, with no number
                // split and no unit swap.
                holder.mQtyLinear.setVisibility(View.VISIBLE);
                holder.quantity.setText(notificationList.get(position).getTotalUnit());
            }
        } else {
            // INVISIBLE keeps the box's space in the layout, unlike GONE, so rows with and without
            // a quantity keep the same layout.
            holder.mQtyLinear.setVisibility(View.INVISIBLE);
        }


        // The updated date is preferred; the created date is shown only when the updated date is
        // null or empty.
        if (notificationList.get(position).getUpdated_date() != null && !notificationList.get(position).getUpdated_date().isEmpty()) {
            holder.time.setText(notificationList.get(position).getUpdated_date());
        } else {
            holder.time.setText(notificationList.get(position).getCreatedDate());
        }

        holder.txt_ActionType.setText(notificationList.get(position).getActionType());
        holder.dis_txt.setText(notificationList.get(position).getDistance());
        // Currency prefix, a space, then the price, so "Rs" and "500" show as "Rs 500".
        holder.total_amt.setText(loginPrefManager.getDefaultCurrency() + " " + notificationList.get(position).getTotalPrice());
        Glide.with(context).load(notificationList.get(position).getProfileImage()).into(holder.img_logo);

        // A language id of "2" selects the Telugu sub-category name; any other id selects the
        // English one.
        if (loginPrefManager.getLangId().equalsIgnoreCase("2")) {
            mTitle = notificationList.get(position).getSubCategoryNameTelugu();
            Log.e("mTitle", mTitle);
            //Telugu
            holder.title.setText(notificationList.get(position).getSubCategoryNameTelugu());

        } else {
            //English
            mTitle = notificationList.get(position).getSubCategoryName();
            Log.e("mTitle", mTitle);
            holder.title.setText(notificationList.get(position).getSubCategoryName());


        }
        // Goes through loaduserimage, whose tag check keeps a late result from an earlier binding
        // out of a recycled row.
        loaduserimage(notificationList.get(position).getCategory_icon(), holder.noti_icon);

        // Ad type 1 labels the row Buyer, or Farmer in category 2; type 2 labels it Seller, or
        // Worker in category 2; null labels it Buyer. Any other non-null value leaves both the
        // label and orderType untouched.
        if (notificationList.get(position).getAdType() != null) {
            if (notificationList.get(position).getAdType() == 1) {
                orderType = "Buyer";
                holder.txt_buyerorseller.setText("Buyer");
                if (notificationList.get(position).getCategory_id() == 2) {
                    orderType = "Farmer";
                    holder.txt_buyerorseller.setText("Farmer");
                }
            } else if (notificationList.get(position).getAdType() == 2) {

                holder.txt_buyerorseller.setText("Seller");
                orderType = "Seller";
                if (notificationList.get(position).getCategory_id() == 2) {
                    holder.txt_buyerorseller.setText("Worker");
                    orderType = "Worker";
                }
            }
        } else {
            orderType = "Buyer";
            holder.txt_buyerorseller.setText("Buyer");
        }


        // Accept reports code 1 for this row's bound position to the registered listener.
        holder.lr_accept.setOnClickListener(view -> {

            response_type = 1;
            if (recylerviewItemClickInterface != null) {

                recylerviewItemClickInterface.recyclerViewOnClick(position, notificationList, response_type);
            }

        });
        // Cancel reports code 2 through the same callback as accept.
        holder.lr_cancel_notification.setOnClickListener(view -> {
            response_type = 2;
            if (recylerviewItemClickInterface != null) {
                recylerviewItemClickInterface.recyclerViewOnClick(position, notificationList, response_type);

            }

        });

        // Builds the share text from this row's fields at tap time, in the current language.
        holder.rl_share_Linear.setOnClickListener(view -> {

            String sub_catg_name = "";
            String address_value = notificationList.get(position).getAddress();
            String distance = notificationList.get(position).getDistance();
            String availability = notificationList.get(position).getTotalUnit();

            if (notificationList.get(position).getAdType() != null) {
                if (notificationList.get(position).getAdType() == 1) {
                    //Buyer
                    if (notificationList.get(position).getCategory_id() == 2) {
                    }
                } else if (notificationList.get(position).getAdType() == 2) {
                    //Seller

                    if (notificationList.get(position).getCategory_id() == 2) {

                    }
                }
            }
            Log.e("OrderType", notificationList.get(position).getAdType() + "");


            String shareBody;
            if (loginPrefManager.getLangId().equalsIgnoreCase("2")) {
                sub_catg_name = notificationList.get(position).getSubCategoryNameTelugu();

            } else {
                sub_catg_name = notificationList.get(position).getSubCategoryName();
            }
            // One field per line, for example "Title :X" then "Location :Y". Quantity here is the
            // raw total-unit text, not the unit-adjusted form shown in the row.
            shareBody = "Title :" + sub_catg_name + "\nLocation :" + address_value + "\nQuantity :" + availability + "\nAction type :" + notificationList.get(position).getActionType() + "\nDistance :" + distance + "\nTotal : " + loginPrefManager.getDefaultCurrency() + " " + notificationList.get(position).getTotalPrice();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK together with MULTIPLE_TASK asks Android to start the chooser in a new
            // task.
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

            sharingIntent.setType("text/plain");

            String shareSubText = "Naagali";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubText);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // createChooser shows the system app picker titled "Share via" instead of sending
            // straight to a default app.
            view.getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));

        });
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the adapter position, so a row's id changes whenever rows shift.
        return position;
    }

    /**
     * Looks up the row's views once per inflated layout, so binds reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, location, time, total_amt, quantity, txt_buyerorseller, txt_ActionType, dis_txt;
        ImageView img_logo, noti_icon;
        LinearLayout lr_accept, mQtyLinear, rl_share_Linear, lr_cancel_notification;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_name_ad);
            location = view.findViewById(R.id.txt_locations);
            time = view.findViewById(R.id.txt_time1);
            total_amt = view.findViewById(R.id.txt_noti_rupees);
            img_logo = view.findViewById(R.id.img_logo);
            noti_icon = view.findViewById(R.id.noti_icon);
            txt_buyerorseller = view.findViewById(R.id.txt_logo);
            quantity = view.findViewById(R.id.txt_quantity);
            mQtyLinear = view.findViewById(R.id.mQtyLinear);
            lr_accept = view.findViewById(R.id.rl_accept);
            txt_ActionType = view.findViewById(R.id.txt_ActionType);
            dis_txt = view.findViewById(R.id.dis_txt);
            rl_share_Linear = view.findViewById(R.id.rl_share_Linear);
            lr_cancel_notification = view.findViewById(R.id.rl_cancel_btn);
        }
    }

    /**
     * Registers the accept and cancel listener; passing null stops callbacks, because both click
     * handlers check for null first.
     */
    public void SelectedOptionMethod(RecylerViewItemClickInterface recylerviewItemClickInterface) {
        this.recylerviewItemClickInterface = recylerviewItemClickInterface;
    }

    public interface RecylerViewItemClickInterface {
        /**
         * Receives the bound position, the adapter's whole list and 1 for accept or 2 for cancel.
         */
        void recyclerViewOnClick(int position, List<NotificationList> notificationList, int response_type);
    }

    private void loaduserimage(String category_icon, ImageView noti_icon) {

        // Records which icon URL this view now expects, under the key R.id.noti_icon, before the
        // load starts.
        noti_icon.setTag(R.id.noti_icon, category_icon);
        Glide.with(context)
                .asBitmap()
                .load(category_icon)
                .into(new SimpleTarget<Bitmap>(30, 30) { // Width and height
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // Compares by reference, so a bitmap is applied only if the view's tag is
                        // still the same String object this load set. A later bind of a recycled
                        // view replaces the tag, and the older result is dropped.
                        if (noti_icon.getTag(R.id.noti_icon) == category_icon) {
                            noti_icon.setImageBitmap(resource);
                        }
                    }
                });


    }

}
