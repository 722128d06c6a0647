package com.app.naagali.WebApi;

import android.os.Handler;
import android.os.Looper;

import com.app.naagali.AppContoller.Bhoomi;
import com.app.naagali.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances for the backend and the two outside APIs. The base URLs are settings
 * (string resources). Callbacks run on the main thread, which the screens rely on, also where
 * Retrofit does not detect Android by itself (a JVM host).
 */
public class APIServiceFactory {

    public static Retrofit getRetrofit() {
        return getRetrofit(Bhoomi.getContext().getString(R.string.base_url));
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
