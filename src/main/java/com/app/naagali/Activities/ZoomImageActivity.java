/*
 * Shows one image or video full screen from the "image" and "title" extras. A path containing
 * "mp4" or "MP4" goes to the VideoView, whose play and pause buttons swap visibility; anything
 * else is loaded into the ImageView with Glide. Touches that reach the activity feed a
 * ScaleGestureDetector, whose listener scales the ImageView.
 */
package com.app.naagali.Activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.naagali.R;
import com.bumptech.glide.Glide;

public class ZoomImageActivity extends AppCompatActivity {
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Running zoom level, multiplied by each gesture step and applied to both axes.
     */
    private float mScaleFactor = 1.0f;
    private ImageView imageView;
    TextView txt_title;
    ImageView img_back,img_play,img_pause;
    FrameLayout lyt_video;
    VideoView vv_full_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoomimage);
        imageView = findViewById(R.id.imageView);
        txt_title = findViewById(R.id.txt_title);
        img_back = findViewById(R.id.img_back);
        vv_full_view = findViewById(R.id.vv_full_view);
        img_play = findViewById(R.id.img_play);
        img_pause = findViewById(R.id.img_pause);
        lyt_video = findViewById(R.id.lyt_video);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        img_back.setOnClickListener(view -> {
            onBackPressed();
        });

        Bundle extras = getIntent().getExtras();
        // Without extras nothing is loaded and only the empty views remain.
        if (extras != null) {
            String received_image = (String) extras.get("image");
            String title = (String) extras.get("title");
            txt_title.setText(title);
            Log.e("received_image", received_image);
            // The check matches the text anywhere in the path, not only at the end; the video is
            // prepared but does not start until play is tapped.
            if (received_image.contains("mp4") ||received_image.contains("MP4")){
                img_play.setVisibility(View.VISIBLE);
                img_pause.setVisibility(View.GONE);
                vv_full_view.setVideoPath(received_image);
                lyt_video.setVisibility(View.VISIBLE);
                vv_full_view.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }else {
                lyt_video.setVisibility(View.GONE);
                vv_full_view.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(this).load(received_image).into(imageView);
            }

        }
        // When playback ends, the listener starts the video again, so it loops, and the pause
        // button is shown.
        vv_full_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                img_play.setVisibility(View.GONE);
                img_pause.setVisibility(View.VISIBLE);
                vv_full_view.start();
            }
        });
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_play.setVisibility(View.GONE);
                img_pause.setVisibility(View.VISIBLE);
                vv_full_view.start();
            }
        });
        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_pause.setVisibility(View.GONE);
                img_play.setVisibility(View.VISIBLE);
                vv_full_view.pause();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch reaching the activity goes to the detector and is reported as handled.
        scaleGestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Factors compound across gestures: at 8, a further step of 1.5 gives 12, which the
            // clamp below cuts to 10. The ImageView is scaled even while a video is showing and
            // the image is hidden.
            mScaleFactor *= scaleGestureDetector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            imageView.setScaleX(mScaleFactor);
            imageView.setScaleY(mScaleFactor);
            return true;
        }
    }
}
