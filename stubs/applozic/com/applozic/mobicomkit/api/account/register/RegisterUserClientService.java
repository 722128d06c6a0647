// Stand-in for com.applozic.mobicomkit.api.account.register.RegisterUserClientService (Applozic
// chat SDK), written from this app's callers only; not Applozic's code. The chat service's side of
// accounts, kept in a private preferences file on the device: a user id is registered on its first
// login with its password (APPLOZIC authentication), later logins must give the same password, and
// each user's push notification id is recorded. The session itself is MobiComUserPreference.
package com.applozic.mobicomkit.api.account.register;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.account.user.User;
import com.applozic.mobicomkit.api.conversation.MessageStore;

import java.util.UUID;

public class RegisterUserClientService {

    private static final String PREFS = "mobicomkit_accounts";
    private static final String PASSWORD = "password:";
    private static final String PUSH_NOTIFICATION_ID = "pushNotificationId:";

    private final Context context;
    private final SharedPreferences accounts;

    public RegisterUserClientService(Context context) {
        this.context = context.getApplicationContext();
        accounts = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Logs the user in on this device, registering the account on first use. */
    public RegistrationResponse createAccount(User user) {
        String userId = user.getUserId();
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("userId is empty");
        }
        if (!User.AuthenticationType.APPLOZIC.getValue().equals(user.getAuthenticationTypeId())) {
            throw new IllegalArgumentException("unsupported authentication type " + user.getAuthenticationTypeId());
        }
        String password = user.getPassword() != null ? user.getPassword() : "";
        String knownPassword = accounts.getString(PASSWORD + userId, null);
        if (knownPassword != null && !knownPassword.equals(password)) {
            throw new IllegalArgumentException("wrong password for " + userId);
        }
        accounts.edit().putString(PASSWORD + userId, password).commit();

        MobiComUserPreference preference = MobiComUserPreference.getInstance(context);
        boolean sameUser = userId.equals(preference.getUserId());
        if (!sameUser) {
            // The messages on this device belong to the user who was logged in before.
            MessageStore.clear(context);
        }
        String deviceKey = sameUser && preference.isRegistered() ? preference.getDeviceKey() : UUID.randomUUID().toString();
        preference.setLoggedInUser(userId, user.getDisplayName(), deviceKey);
        return new RegistrationResponse(knownPassword == null ? "REGISTERED" : "LOGGED_IN", userId, deviceKey);
    }

    /** Records the device's push id for the registered chat user. */
    public RegistrationResponse updatePushNotificationId(String pushNotificationId) {
        MobiComUserPreference preference = MobiComUserPreference.getInstance(context);
        if (!preference.isRegistered()) {
            throw new IllegalStateException("no chat user is registered on this device");
        }
        if (TextUtils.isEmpty(pushNotificationId)) {
            throw new IllegalArgumentException("there is no push notification id yet");
        }
        accounts.edit().putString(PUSH_NOTIFICATION_ID + preference.getUserId(), pushNotificationId).commit();
        return new RegistrationResponse("PUSH_NOTIFICATION_ID_UPDATED", preference.getUserId(), preference.getDeviceKey());
    }
}
