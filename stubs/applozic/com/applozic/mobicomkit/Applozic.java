// Stand-in for com.applozic.mobicomkit.Applozic (Applozic chat SDK), written from this app's
// callers only; not Applozic's code. Keeps the device's push registration id in a private
// preferences file, and logs the chat user out: the session and the stored messages are cleared
// (the device's registration id stays), then the handler hears of it on the main looper.
package com.applozic.mobicomkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.conversation.MessageStore;
import com.applozic.mobicomkit.listners.AlLogoutHandler;

public class Applozic {

    private static final String PREFS = "mobicomkit_device";
    private static final String KEY_DEVICE_REGISTRATION_ID = "deviceRegistrationId";

    private final SharedPreferences prefs;

    private Applozic(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Applozic getInstance(Context context) {
        return new Applozic(context);
    }

    public String getDeviceRegistrationId() {
        return prefs.getString(KEY_DEVICE_REGISTRATION_ID, null);
    }

    public void setDeviceRegistrationId(String registrationId) {
        prefs.edit().putString(KEY_DEVICE_REGISTRATION_ID, registrationId).commit();
    }

    public static void logoutUser(final Context context, final AlLogoutHandler logoutHandler) {
        Context appContext = context.getApplicationContext();
        MobiComUserPreference.getInstance(appContext).clearAll();
        MessageStore.clear(appContext);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                logoutHandler.onSuccess(context);
            }
        });
    }
}
