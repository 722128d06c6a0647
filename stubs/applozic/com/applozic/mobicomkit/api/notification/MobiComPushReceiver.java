// Stand-in for com.applozic.mobicomkit.api.notification.MobiComPushReceiver (Applozic chat SDK),
// written from this app's callers only; not Applozic's code. The chat's own pushes are the data
// messages that carry "al_from" (the sender's user id) and "al_message" (the text), optionally
// "al_from_name" (the sender's display name). Processing stores the message, on a background
// thread, as received in the conversation with the sender (MessageStore), if a chat user is
// logged in.
package com.applozic.mobicomkit.api.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.conversation.MessageStore;

import java.util.HashMap;
import java.util.Map;

public class MobiComPushReceiver {

    private static final String TAG = "MobiComPushReceiver";
    private static final String KEY_FROM = "al_from";
    private static final String KEY_FROM_NAME = "al_from_name";
    private static final String KEY_MESSAGE = "al_message";

    public static boolean isMobiComPushNotification(Map<String, String> data) {
        return data != null && !TextUtils.isEmpty(data.get(KEY_FROM)) && data.get(KEY_MESSAGE) != null;
    }

    public static void processMessageAsync(Context context, Map<String, String> data) {
        final Context appContext = context.getApplicationContext();
        final Map<String, String> push = new HashMap<>(data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                processMessage(appContext, push);
            }
        }, TAG).start();
    }

    private static void processMessage(Context context, Map<String, String> data) {
        if (!isMobiComPushNotification(data)) {
            Log.e(TAG, "not a chat push: " + data.keySet());
            return;
        }
        if (!MobiComUserPreference.getInstance(context).isLoggedIn()) {
            Log.e(TAG, "chat push dropped: no chat user is logged in");
            return;
        }
        String from = data.get(KEY_FROM);
        if (!TextUtils.isEmpty(data.get(KEY_FROM_NAME))) {
            MessageStore.rememberName(context, from, data.get(KEY_FROM_NAME));
        }
        MessageStore.add(context, from, false, data.get(KEY_MESSAGE));
    }
}
