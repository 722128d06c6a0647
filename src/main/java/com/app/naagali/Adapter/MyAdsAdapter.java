/*
 * Shows the user's own ads in a RecyclerView, with one swipe-reveal row per ad, and routes taps to
 * the right detail or edit screen. onBindViewHolder parses each ad's unit and sub-category strings
 * to build a quantity label, fills the text fields and starts an async category-icon load into
 * that label. ViewHolder wires three actions: a foreground tap opens the ad for reposting, edit
 * opens it for update, and delete hands the list and position to a DeleteAdInterface callback. The
 * holder constructor sets the shared LoginPrefManager, and binding depends on it being set first.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityMyAdCattleDetailView;
import com.app.naagali.Activities.ActivityMyAdsDetails;
import com.app.naagali.Activities.ActivityMyAdVillageProduct;
import com.app.naagali.Interfaces.MyAdsInterface;
import com.app.naagali.ModelClass.MyAdsList.MyAds;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

/**
 * Each row's open or closed swipe state is tracked by ViewBinderHelper under the ad id, not under
 * the row position, so it stays with the ad when rows are recycled.
 */
public class MyAdsAdapter extends RecyclerView.Adapter<MyAdsAdapter.ViewHolder> {
    // only one ad can be swiped open at a time

    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * Stays null until setOnClick is called, and delete taps do nothing while it is null.
     */
    public DeleteAdInterface deleteAdInterface;
    Context context;
    /**
     * Holds the caller's list by reference, so changes the caller makes to it show here once the
     * adapter is notified.
     */
    private List<MyAds> AdsList;
    /**
     * Assigned in each ViewHolder constructor, which runs before any bind, so onBindViewHolder can
     * use it for currency and language.
     */
    LoginPrefManager loginPrefManager;
MyAdsInterface myAdsInterface;

    public MyAdsAdapter(Context context, List<MyAds> AdsList, MyAdsInterface myAdsInterface) {
        this.context = context;
        // Swiping one row open closes any other open row.
        this.binderHelper.setOpenOnlyOne(true);
        this.AdsList = AdsList;
        this.myAdsInterface=myAdsInterface;
    }

    /**
     * Registers the receiver for delete taps, and it can be called again to replace it.
     */
    public void setOnClick(DeleteAdInterface deleteAdInterface) {
        this.deleteAdInterface = deleteAdInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_ads, parent, false);

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int listindex) {
        // Both split() calls below need their separator to be present, because they read index 1
        // without checking the array length.
        MyAds AdsData = AdsList.get(listindex);
        String mTotalUnit = AdsData.getTotalUnit();
        // For a unit such as "5 Acres" the split gives ["5", "Acres"], and only "5" is shown with
        // a unit suffix chosen below.
        String[] total_unit_split = mTotalUnit.split(" ");
        String total_unit_first_split = total_unit_split[0];
        String total_unit_last = total_unit_split[1];
        String subCategoryNameText = AdsData.getSubCategoryName();
        // For a name such as "Farm, Land" the split gives "Farm" and " Land", and removing the
        // spaces leaves "Land" for the comparison below.
        String[] subCateNameText = subCategoryNameText.split(",");
        Log.e("SubCateName", AdsData.getSubCategoryName());
        String mSubCateNamefirst = subCateNameText[0];
        String mSubCateNamelast = subCateNameText[1].replace(" ", "");

        // The quantity suffix depends on category: in 3 it is Acres for a "Land" sub-category and
        // Nos otherwise, in 2 it is Persons, and in 4 the cattle sub-category type picks it.
        if (AdsData.getCategory_id().equalsIgnoreCase("3")) {
            holder.quantity.setVisibility(View.VISIBLE);
            Log.e("SubCateName", mSubCateNamelast);
            if (mSubCateNamelast.equalsIgnoreCase("Land")) {
                holder.quantity.setText(total_unit_first_split + " Acres");
            } else {
                holder.quantity.setText(total_unit_first_split + " Nos");
            }
        } else if (AdsData.getCategory_id().equalsIgnoreCase("2")) {
            holder.quantity.setVisibility(View.VISIBLE);
            holder.quantity.setText(total_unit_first_split + " Persons");
        } else if (AdsData.getCategory_id().equalsIgnoreCase("4")) {
            holder.quantity.setVisibility(View.VISIBLE);
            // In category 4, type 4 gives Kg and type 5 gives L, and every other type, including
            // unknown ones, gives Nos.
            if (AdsData.getCattleSubCategoryType().equals("1")) {
                holder.quantity.setText(total_unit_first_split + " Nos");
            } else if (AdsData.getCattleSubCategoryType().equals("2")) {
                holder.quantity.setText(total_unit_first_split + " Nos");
            } else if (AdsData.getCattleSubCategoryType().equals("3")) {
                holder.quantity.setText(total_unit_first_split + " Nos");
            } else if (AdsData.getCattleSubCategoryType().equals("4")) {
                holder.quantity.setText(total_unit_first_split + " Kg");
            } else if (AdsData.getCattleSubCategoryType().equals("5")) {
                holder.quantity.setText(total_unit_first_split + " L");
            } else if (AdsData.getCattleSubCategoryType().equals("6")) {
                holder.quantity.setText(total_unit_first_split + " Nos");
            } else {
                holder.quantity.setText(total_unit_first_split + " Nos");
            }
        } else if (AdsData.getCattleSubCategoryType().equals("10")) {
            holder.quantity.setVisibility(View.GONE);
        } else if (AdsData.getCattleSubCategoryType().equals("9")) {
            holder.quantity.setVisibility(View.GONE);
        } else {
            // Any other ad shows its raw total-unit string without splitting it.
            holder.quantity.setVisibility(View.VISIBLE);
            holder.quantity.setText(AdsData.getTotalUnit());
        }
        holder.location.setText(AdsData.getAddress());
        holder.location.setSingleLine(true);
        holder.time.setText(AdsData.getCreatedDate());
        // The currency text comes from the stored preference and is joined to the price with one
        // space.
        holder.total_amt.setText(loginPrefManager.getDefaultCurrency() + " " + AdsData.getTotalPrice());

        holder.txt_action_type.setText(AdsData.getActionType());

        // A language id of "2" shows the Telugu sub-category name, and every other id shows the
        // default name.
        if (loginPrefManager.getLangId().equalsIgnoreCase("2")) {
            holder.title.setText(AdsData.getSubCategoryNameTelugu());
        } else {
            holder.title.setText(AdsData.getSubCategoryName());
        }
        // Reloads the category icon on every bind, so a recycled row drops the previous ad's icon.
        loaduserimage(AdsData.getCategory_icon(), holder.quantity);

        // The ad id is used as the swipe-state key, and binding with it restores this ad's open or
        // closed state on the recycled layout.
        if (AdsList != null && listindex >= 0 && listindex < AdsList.size()) {
            String key = AdsList.get(listindex).getAdId().toString();
            binderHelper.bind(holder.swipe_layout, key);
            holder.bind(key);
        }

    }

    @Override
    public int getItemCount() {
        return AdsList.size();
    }

    /**
     * Puts the icon to the left of the quantity text, and a late-arriving image is shown only if
     * it still belongs to the current binding.
     */
    private void loaduserimage(String category_icon, TextView quantity) {
        // Clears the old icon at once, so a recycled row does not keep the previous ad's icon
        // while the new one loads.
        quantity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Asks Glide for a 30 by 30 bitmap instead of loading into an ImageView, because the image
        // is drawn as a compound drawable of the TextView.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(30, 30) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Inside the anonymous class, this is the target itself; if the view was
                        // rebound, its tag now holds a newer target and this stale result is
                        // dropped.
                        if (quantity.getTag() != this) {
                            return;
                        }
                        quantity.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(quantity.getResources(), resource), null, null, null);
                    }
                };
        // The tag must be set before the load starts, because a cached image can reach
        // onResourceReady right away and must find a matching tag.
        quantity.setTag(target);
        Glide.with(context)
                .asBitmap()
                .load(category_icon)
                .into(target);
    }

    /**
     * Looks up the row's views and attaches the click listeners once per holder, and each listener
     * reads the current adapter position when it fires, not a position captured at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView quantity;
        public TextView time;
        public TextView location;
        public TextView total_amt, txt_action_type;
        public TextView txt_quantity_recycler_item;
        public LinearLayout viewForeground;
        public LinearLayout lr_locations;
        public LinearLayout id_foreground;
        public View viewBackground, lr_edit;
        public View lr_delete;

        public TextView title;
        SwipeRevealLayout swipe_layout;

        public ViewHolder(final View view) {
            super(view);
            swipe_layout = view.findViewById(R.id.swipe_layout);

            // Replaces the adapter-wide LoginPrefManager each time a holder is created, and
            // binding reads it from there.
            loginPrefManager = new LoginPrefManager(context);
            title = view.findViewById(R.id.txt_title_recycler);

            location = view.findViewById(R.id.txt_location);
            time = view.findViewById(R.id.txt_time);
            total_amt = view.findViewById(R.id.txt_total_amt);
            quantity = view.findViewById(R.id.txt_quantity_recycler_item);
            viewForeground = view.findViewById(R.id.id_foreground);
            txt_action_type = view.findViewById(R.id.txt_action_type);
            txt_quantity_recycler_item = view.findViewById(R.id.txt_quantity_recycler_item);
            lr_locations = view.findViewById(R.id.lr_locations);
            id_foreground = view.findViewById(R.id.id_foreground);
            viewBackground = view.findViewById(R.id.view_background);
            id_foreground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION happens when the row has been removed or the layout is still
                    // pending, and using it as an index would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Category 4 opens the cattle screen, 12 opens the village-product screen, and
                    // every other category opens the general details screen, each with mUpdStatus
                    // "repost".
                    if (AdsList.get(getAdapterPosition()).getCategory_id().equals("4")) {
                        Intent sendAdsdata = new Intent(context, ActivityMyAdCattleDetailView.class);
                        String sendAdId = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());
                        String sendCategoryId = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                        Log.e("send_catg_id", sendCategoryId);
                        sendAdsdata.putExtra("AD_ID", sendAdId);
                        sendAdsdata.putExtra("catId", sendCategoryId);
                        sendAdsdata.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                        sendAdsdata.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                        sendAdsdata.putExtra("mUpdStatus", "repost");
                        Log.e("mCattleSubCateType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                        // NEW_TASK lets startActivity work when context is not an Activity.
                        sendAdsdata.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(sendAdsdata);
                    } else if (AdsList.get(getAdapterPosition()).getCategory_id().equals("12")) { // Village Products
                        Intent sendAdsdata = new Intent(context, ActivityMyAdVillageProduct.class);
                        String sendAdId = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());
                        String sendCategoryId = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                        Log.e("send_catg_id", sendCategoryId);
                        sendAdsdata.putExtra("AD_ID", sendAdId);
                        sendAdsdata.putExtra("catId", sendCategoryId);
                        sendAdsdata.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                        sendAdsdata.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                        sendAdsdata.putExtra("mUpdStatus", "repost");
                        Log.e("mCattleSubCateType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                        sendAdsdata.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(sendAdsdata);
                    } else {
                        Intent sendAdsdata = new Intent(context, ActivityMyAdsDetails.class);
                        String sendAdId = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());
                        String sendCategoryId = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                        Log.e("send_catg_id", sendCategoryId);
                        sendAdsdata.putExtra("AD_ID", sendAdId);
                        sendAdsdata.putExtra("catId", sendCategoryId);
                        sendAdsdata.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                        sendAdsdata.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                        sendAdsdata.putExtra("mUpdStatus", "repost");

                        sendAdsdata.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(sendAdsdata);
                    }
                }
            });
            lr_edit = view.findViewById(R.id.lr_edit);

            lr_delete = view.findViewById(R.id.lr_delete);
            lr_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The adapter removes nothing itself; the receiver gets the shared list and
                    // the live position and must update the list and notify the adapter.
                    if (deleteAdInterface != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        deleteAdInterface.deleteAd(AdsList, getAdapterPosition());
                    }
                }
            });




            // Routes by category the same way as the foreground tap, sending mUpdStatus "update"
            // for category 4 and for the general screen.
            lr_edit.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (AdsList.get(getAdapterPosition()).getCategory_id().equals("4")) {
                    Intent sendAdsdata = new Intent(context, ActivityMyAdCattleDetailView.class);
                    String sendAdId = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());
                    String sendCategoryId = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                    Log.e("send_catg_id", sendCategoryId);
                    sendAdsdata.putExtra("AD_ID", sendAdId);
                    sendAdsdata.putExtra("catId", sendCategoryId);
                    sendAdsdata.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                    sendAdsdata.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryNameTelugu());
                    sendAdsdata.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                    sendAdsdata.putExtra("mUpdStatus", "update");
                    Log.e("mCattleSubCateType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                    sendAdsdata.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(sendAdsdata);
                } else if (AdsList.get(getAdapterPosition()).getCategory_id().equals("12")) {
                    Intent sendAdsdata = new Intent(context, ActivityMyAdVillageProduct.class);
                    String sendAdId = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());
                    String sendCategoryId = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                    Log.e("send_catg_id", sendCategoryId);
                    sendAdsdata.putExtra("AD_ID", sendAdId);
                    sendAdsdata.putExtra("catId", sendCategoryId);
                    sendAdsdata.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                    sendAdsdata.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                    sendAdsdata.putExtra("mUpdStatus", "repost");
                    Log.e("mCattleSubCateType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                    sendAdsdata.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(sendAdsdata);
                } else {
                    Intent sendAdsdata = new Intent(context, ActivityMyAdsDetails.class);
                    String sendAdId = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());
                    String sendCategoryId = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                    Log.e("send_catg_id", sendCategoryId);
                    sendAdsdata.putExtra("AD_ID", sendAdId);
                    sendAdsdata.putExtra("catId", sendCategoryId);
                    sendAdsdata.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());

                    sendAdsdata.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                    sendAdsdata.putExtra("mUpdStatus", "update");
                    sendAdsdata.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(sendAdsdata);
                }


            });

        }

        public void bind(String id) {
        }

    }

    /**
     * Implemented by the screen that owns the list, and receives the adapter's list together with
     * the tapped row's position.
     */
    public interface DeleteAdInterface {
        void deleteAd(List<MyAds> AdsList1, Integer integer);
    }

}
