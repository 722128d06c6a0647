package com.app.naagali.ModelClass.AcceptOrRejectChatNotification;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of accept_notification: the envelope and the accepted ad, whose poster gets the chat
 * message.
 */
public class ChatNotification extends Envelope {

    @SerializedName("ads")
    @Expose
    private ChatAd ads;

    public ChatAd getAds() {
        return ads;
    }
}
