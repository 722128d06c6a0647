/*
 * Shows file paths as thumbnail tiles, each with a delete icon. Each bound path becomes a File.
 * Paths containing "MP4" or "mp4" go to Glide as a bitmap load from a file Uri. Other existing
 * files are decoded straight into a Bitmap. Missing files get a cleared view. The path list is
 * held by reference, and the delete icon only reports the row position through Addphotointerface.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class AddPhotosAdpater extends RecyclerView.Adapter<AddPhotosAdpater.MyViewHolder> {
    Context context;
    List<String> pathlist;
    public Addphotointerface addphotointerface;
    LoginPrefManager loginPrefManager;
    /**
     * Shared by every bind call, it holds only the file of the row most recently bound and carries
     * nothing between rows.
     */
    File file;

    @Override
    public int getItemCount() {
     Log.e("size", "" + pathlist.size());
     return pathlist.size();
    }

    public AddPhotosAdpater(Context context, List<String> pathlist, Addphotointerface addphotointerface) {
        this.context = context;
        this.pathlist = pathlist;
        this.addphotointerface = addphotointerface;
        loginPrefManager = new LoginPrefManager(context);

    }

    @Override
    public AddPhotosAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_photos_adpter, parent, false);

        return new AddPhotosAdpater.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AddPhotosAdpater.MyViewHolder holder, final int position) {
        if (pathlist.size() > 0) {
            file = new File(pathlist.get(position));
            try {
                // A path with no file on disk leaves the image view empty.
                if (file.exists()) {
                    // The check is a case-sensitive substring match on the whole absolute path for
                    // just these two spellings, so a path with either one anywhere in it, in the
                    // file name or in a folder name, takes this branch.
                    if (file.getAbsolutePath().contains("MP4") || file.getAbsolutePath().contains("mp4")) {
                        Glide.with(context)
                                .asBitmap()
                                .load(Uri.fromFile(new File(file.getAbsolutePath())))
                                .into(holder.new_imageView);
                        Log.e("fil_path", file.getAbsolutePath());
                    }else {
                        // decodeFile gives null for content it cannot decode, and a null bitmap
                        // leaves the view blank.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        holder.new_imageView.setImageBitmap(bitmap);
                    }


                } else {
                    // Clearing through Glide first cancels any load a recycled holder still has
                    // running for an earlier path, so it cannot later draw into this row; then the
                    // drawable is dropped.
                    Glide.with(context).clear(holder.new_imageView);
                    holder.new_imageView.setImageDrawable(null);
                }
            } catch (Exception e) {
                // Any exception from the file or decode calls is logged, and the row keeps
                // whatever it showed before; the delete listener below is still attached.
                Log.e("Exception", e.getMessage());
            }
        }

        // As in the bitmap adapter, the index reported is the position captured when this row was
        // bound.
        holder.delete_iv.setOnClickListener(v -> {
            if (addphotointerface != null) {
                addphotointerface.onaddclick(position);
            }
        });
    }

    public interface Addphotointerface {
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
