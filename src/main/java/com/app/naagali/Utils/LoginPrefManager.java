/*
 * Wraps one private SharedPreferences file for session and language values. Getters read with
 * fixed defaults, and setters write through one shared Editor and commit at once.
 * LogOutClearDataMethod empties the file and then writes back the values it carries over.
 */
package com.app.naagali.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session and language settings, kept in one SharedPreferences file. Absent strings read as "".
 */
public class LoginPrefManager {

    private static final String PREF_NAME = "naagali_login";
    private final SharedPreferences pref;
    /**
     * Every setter shares this one Editor, so each commit also writes any edits still pending on
     * it, including edits made through getEditor.
     */
    private final SharedPreferences.Editor editor;

    public LoginPrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public String getStringValue(String key) {
        return pref.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // commit writes synchronously and returns whether it succeeded; that result is not used
        // here.
        editor.putString(key, value).commit();
    }

    public boolean getBooleanValue(String key) {
        return pref.getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public String getLangId() {
        // Unlike the other strings, lang_id reads as "1" when it is unset.
        return pref.getString("lang_id", "1");
    }

    public void setLangId(String langId) {
        editor.putString("lang_id", langId).commit();
    }

    public String getLangCode() {
        return pref.getString("lang_code", "");
    }

    public void setLangCode(String langCode) {
        editor.putString("lang_code", langCode).commit();
    }

    public String getUserToken() {
        return getStringValue("user_token");
    }

    public void setUserToken(String token) {
        setStringValue("user_token", token);
    }

    public String getDefaultCurrency() {
        // Always the rupee sign; this value is not read from the file.
        return "\u20B9";
    }

    /**
     * Clears the session. The language and the remembered mobile number stay.
     */
    public void LogOutClearDataMethod() {
        // The values to keep are read before clear removes them. An unset lang_id reads as "1", so
        // after logout "1" is stored explicitly.
        String langId = getLangId(), langCode = getLangCode(), mobile = getStringValue("mobile_no"),
                deviceId = getStringValue("device_id"), deviceToken = getStringValue("device_token");
        boolean savePhone = getBooleanValue("savephone");
        // This empties the whole file; the setters below then write the kept values back, each
        // with its own commit.
        editor.clear().commit();
        setLangId(langId);
        setLangCode(langCode);
        // The device id and token are restored whatever savephone holds.
        setStringValue("device_id", deviceId);
        setStringValue("device_token", deviceToken);
        // The mobile number is written back only when savephone was true; otherwise both keys stay
        // gone.
        if (savePhone) {
            setBooleanValue("savephone", true);
            setStringValue("mobile_no", mobile);
        }
    }
}
