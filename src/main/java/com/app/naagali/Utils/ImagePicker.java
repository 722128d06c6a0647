package com.app.naagali.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks one image from the gallery or the camera. pickImage starts a chooser with request code
 * 234; getImageFromResult turns that activity result into a Bitmap, scaled down by powers of two
 * as long as both sides stay at least the minimum set by setMinQuality.
 */
public class ImagePicker {

    private static final String TAG = "ImagePicker";
    public static final int PICK_IMAGE_ID = 234;

    // Used until setMinQuality is called.
    private static int minWidthQuality = 400;
    private static int minHeightQuality = 400;

    public static void setMinQuality(int minWidth, int minHeight) {
        // At least 1, so the halving in decode ends.
        minWidthQuality = Math.max(1, minWidth);
        minHeightQuality = Math.max(1, minHeight);
    }

    public static void pickImage(Activity activity, String chooserTitle) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent chooserIntent = Intent.createChooser(pickIntent, chooserTitle);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
        activity.startActivityForResult(chooserIntent, PICK_IMAGE_ID);
    }

    /**
     * The picked image, or null when the result is not a successful pick. A gallery pick comes as a
     * Uri; the camera, given no output file, returns a small Bitmap in the "data" extra.
     */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_ID || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if (data.getData() != null) {
            return decode(context, data.getData());
        }
        Bundle extras = data.getExtras();
        return extras != null ? (Bitmap) extras.get("data") : null;
    }

    /** Whether a picked Uri is a video: its text names an .mp4, or its type is a video one. */
    public static boolean isVideo(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        return uri.toString().contains(".mp4") || (type != null && type.startsWith("video/"));
    }

    /** The file path of a MediaStore content Uri, for ExifInterface before API 24; else the Uri's own path. */
    public static String getImageFilePath(Context context, Uri uri) {
        String path = uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null)
                path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }

    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= minWidthQuality
                    && options.outHeight / (options.inSampleSize * 2) >= minHeightQuality) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            Log.e(TAG, "" + e.getMessage());
            return null;
        }
    }
}
