package com.app.naagali.ModelClass.NotificationList;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of notification_list: one page of matching ads of other users.
 */
public class NotificationApi extends Envelope {

    @SerializedName("notification_list")
    @Expose
    private List<NotificationList> notificationList;

    public List<NotificationList> getNotificationList() {
        return notificationList;
    }
}
