// Stand-in for com.applozic.mobicomkit.api.conversation.MessageBuilder (Applozic chat SDK), written
// from this app's callers only; not Applozic's code. send() stores the message as sent by the
// logged-in chat user in the conversation with the receiver (MessageStore); there is no chat server.
package com.applozic.mobicomkit.api.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;

public class MessageBuilder {

    private static final String TAG = "MessageBuilder";

    private final Context context;
    private String message;
    private String to;

    public MessageBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public MessageBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageBuilder setTo(String to) {
        this.to = to;
        return this;
    }

    public void send() {
        if (!MobiComUserPreference.getInstance(context).isLoggedIn()) {
            Log.e(TAG, "send: no chat user is logged in");
            return;
        }
        if (TextUtils.isEmpty(to) || TextUtils.isEmpty(message)) {
            Log.e(TAG, "send: a message needs a receiver and a text");
            return;
        }
        MessageStore.add(context, to, true, message);
    }
}
