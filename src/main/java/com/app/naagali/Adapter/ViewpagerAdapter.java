/*
 * The pager asks for pages on demand: instantiateItem builds an ImageView for one position, adds
 * it to the container and returns the view itself as the page's key. destroyItem removes the same
 * view when the pager drops it.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page per image URL, loaded with Glide. A tap on a page reports its position to
 * PagerInterface.
 */
public class ViewpagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> images;
    private PagerInterface pagerInterface;

    public ViewpagerAdapter(Context context, List<String> images, PagerInterface pagerInterface) {
        this.context = context;
        this.images = images;
        this.pagerInterface = pagerInterface;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the image asynchronously; the page appears first and fills in when the load
        // completes.
        Glide.with(context).load(images.get(position)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pagerInterface != null) {
                    // The position is captured when the page is built, which is correct as long as
                    // the list does not change under the adapter.
                    pagerInterface.onimageclick(position);
                }
            }
        });
        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface PagerInterface {
        void onimageclick(int position);
    }
}
