/*
 * The Application subclass runs before any activity. At startup it keeps the application context
 * in a static field for code without a context of its own. It also stores the device's ANDROID_ID
 * in LoginPrefManager under "device_id". A separate static check tells whether the app's own
 * process is currently in the foreground.
 */
package com.app.naagali.AppContoller;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.app.naagali.Utils.LoginPrefManager;

import java.util.List;

public class Bhoomi extends Application {

    /**
     * Holds the application context, not an activity, so keeping it statically does not hold any
     * screen.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Login and sign-up send this id as "device_id".
        new LoginPrefManager(this).setStringValue("device_id",
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static Context getContext() {
        return context;
    }

    public static boolean CheckAppIsRunningForground(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that case counts as not in the foreground.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process matches only if it is at foreground importance and its name equals the
            // app's package name.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(mContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
