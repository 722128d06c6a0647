// Stand-in for com.applozic.mobicomkit.api.account.user.MobiComUserPreference (Applozic chat SDK),
// written from this app's callers only; not Applozic's code. The chat session of this device in a
// private preferences file: logged in once a user id is stored, registered once the login gave the
// device a key.
package com.applozic.mobicomkit.api.account.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MobiComUserPreference {

    private static final String PREFS = "mobicomkit_user";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String KEY_DEVICE_KEY = "deviceKey";

    private final SharedPreferences prefs;

    private MobiComUserPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static MobiComUserPreference getInstance(Context context) {
        return new MobiComUserPreference(context);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    public boolean isRegistered() {
        return !TextUtils.isEmpty(getDeviceKey());
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, null);
    }

    public String getDisplayName() {
        return prefs.getString(KEY_DISPLAY_NAME, null);
    }

    public String getDeviceKey() {
        return prefs.getString(KEY_DEVICE_KEY, null);
    }

    public void setLoggedInUser(String userId, String displayName, String deviceKey) {
        prefs.edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_DISPLAY_NAME, displayName)
                .putString(KEY_DEVICE_KEY, deviceKey)
                .commit();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
