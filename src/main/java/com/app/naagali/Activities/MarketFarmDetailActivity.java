/*
 * Shows one market or farming item in full, using the same layout as the list screen but with the
 * list hidden and the scroll view shown. All content comes from intent extras: the title, the text
 * body, an image loaded with Glide and an optional link. Nothing is fetched from the server here.
 */
package com.app.naagali.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

public class MarketFarmDetailActivity extends LocalizationActivity {

    ImageView img_nav_aboutus,mImageView;
    TextView txt_title_aboutus,mDetailTextView,mLinkTv;
    RecyclerView rv_market_update;
    NestedScrollView mSCroll;
    String id = "",mCategoryName = "", mContent = "",mImage = "",link = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_update);


        img_nav_aboutus = (ImageView) findViewById(R.id.img_nav_aboutus);
        txt_title_aboutus = (TextView) findViewById(R.id.txt_title_aboutus);
        mDetailTextView = (TextView) findViewById(R.id.mDetailTextView);
        mLinkTv = (TextView) findViewById(R.id.mLinkTv);
        rv_market_update = (RecyclerView)findViewById(R.id.rv_market_update);
        mImageView = (ImageView)findViewById(R.id.mImageView);
        mSCroll = (NestedScrollView)findViewById(R.id.mSCroll);

        rv_market_update.setVisibility(View.GONE);
        mSCroll.setVisibility(View.VISIBLE);


        // Without extras the fields keep their empty defaults and the views keep what the layout
        // gives them.
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
            mCategoryName = getIntent().getExtras().getString("mCategoryName");
            mContent = getIntent().getExtras().getString("content");
            mImage = getIntent().getExtras().getString("mImage");
            link = getIntent().getExtras().getString("link");

            txt_title_aboutus.setText(mCategoryName);
            mDetailTextView.setText(mContent);
            // A missing or empty link hides the link view. Otherwise the link is rendered as HTML
            // with LinkMovementMethod so anchors in it respond to taps, and tapping the view also
            // opens the raw link string in whatever app handles ACTION_VIEW for it.
            if (link == null || link.isEmpty()){
                mLinkTv.setVisibility(View.GONE);
            }
            else {
                mLinkTv.setVisibility(View.VISIBLE);
                mLinkTv.setMovementMethod(LinkMovementMethod.getInstance());
                mLinkTv.setText(Html.fromHtml(link));
                mLinkTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(browserIntent);
                    }
                });
            }
            // thumbnail(0.5f) lets Glide show a half-size version of the same image first while
            // the full one loads.
            Glide.with(this)
                    .load(mImage)
                    .thumbnail(0.5f)
                    .into(mImageView);
        }

        img_nav_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
