/*
 * Shows a list of in-memory bitmaps as image tiles, each with a delete icon. The list passed to
 * the constructor is held by reference, so the item count and the images follow whatever that list
 * holds when rows are bound. A tap on a delete icon only reports the tile's position to the
 * Addphotointerface; changing the list and notifying the adapter is left to that callback.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;

import java.util.List;

public class AddNewPhotosAdpater extends RecyclerView.Adapter<AddNewPhotosAdpater.MyViewHolder> {
    Context context;
    List<Bitmap> pathlist;
    public Addphotointerface addphotointerface;
    LoginPrefManager loginPrefManager;

    @Override
    public int getItemCount() {
        Log.e("size", "" + pathlist.size());
        return pathlist.size();
    }

    public AddNewPhotosAdpater(Context context, List<Bitmap> pathlist, Addphotointerface addphotointerface) {
        this.context = context;
        this.pathlist = pathlist;
        this.addphotointerface = addphotointerface;
        loginPrefManager = new LoginPrefManager(context);

    }

    @Override
    public AddNewPhotosAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_photos_adpter, parent, false);

        return new AddNewPhotosAdpater.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AddNewPhotosAdpater.MyViewHolder holder, final int position) {
        if (pathlist.size() > 0) {

            // Binds the bitmap exactly as stored, with no decoding or scaling, so each tile's
            // position is its index in the list.
            holder.new_imageView.setImageBitmap(pathlist.get(position));

        }

        // The position is captured when the row is bound, so that index is the one reported even
        // if the list changes later without a rebind.
        holder.delete_iv.setOnClickListener(v -> {
            if (addphotointerface != null) {
                addphotointerface.onaddclick(position);
            }
        });
    }

    public interface Addphotointerface {
        /**
         * Receives the index of the tapped tile in the bitmap list.
         */
        public void onaddclick(int position);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView new_imageView,delete_iv;

        public MyViewHolder(View view) {
            super(view);
            new_imageView = view.findViewById(R.id.new_image);
            delete_iv = view.findViewById(R.id.delete_iv);
        }
    }

}
