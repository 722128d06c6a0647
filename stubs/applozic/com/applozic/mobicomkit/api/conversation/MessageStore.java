// Part of the stand-in for the Applozic chat SDK; no SDK class of this name, and not Applozic's
// code. The logged-in chat user's messages, one conversation per other user, in a private
// preferences file: written by MessageBuilder.send (sent) and MobiComPushReceiver (received), read
// by the stand-in ConversationFragment, cleared on logout or when another user logs in.
package com.applozic.mobicomkit.api.conversation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class MessageStore {

    private static final String TAG = "MessageStore";
    private static final String PREFS = "mobicomkit_messages";
    private static final String CHAT = "chat:";
    private static final String NAME = "name:";

    private MessageStore() {
    }

    public static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Adds a message to the conversation with userId: sent by this user (mine) or received. */
    public static synchronized void add(Context context, String userId, boolean mine, String text) {
        JSONArray messages = messages(context, userId);
        try {
            messages.put(new JSONObject()
                    .put("mine", mine)
                    .put("text", text)
                    .put("time", System.currentTimeMillis()));
        } catch (JSONException e) {
            Log.e(TAG, "add: " + e.getMessage());
            return;
        }
        preferences(context).edit().putString(CHAT + userId, messages.toString()).commit();
    }

    /** The messages with userId, oldest first; each has "mine", "text" and "time". */
    public static JSONArray messages(Context context, String userId) {
        String stored = preferences(context).getString(CHAT + userId, null);
        if (stored != null) {
            try {
                return new JSONArray(stored);
            } catch (JSONException e) {
                Log.e(TAG, "messages: " + e.getMessage());
            }
        }
        return new JSONArray();
    }

    /** The users this user has a conversation with, the latest message first. */
    public static List<String> conversations(final Context context) {
        List<String> userIds = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences(context).getAll().entrySet()) {
            if (entry.getKey().startsWith(CHAT)) {
                userIds.add(entry.getKey().substring(CHAT.length()));
            }
        }
        Collections.sort(userIds, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(lastTime(context, b), lastTime(context, a));
            }
        });
        return userIds;
    }

    public static void rememberName(Context context, String userId, String displayName) {
        preferences(context).edit().putString(NAME + userId, displayName).commit();
    }

    /** The other user's display name, or the user id when none is known. */
    public static String name(Context context, String userId) {
        return preferences(context).getString(NAME + userId, userId);
    }

    public static synchronized void clear(Context context) {
        preferences(context).edit().clear().commit();
    }

    private static long lastTime(Context context, String userId) {
        JSONArray messages = messages(context, userId);
        return messages.length() == 0 ? 0 : messages.optJSONObject(messages.length() - 1).optLong("time");
    }
}
