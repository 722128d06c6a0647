package com.app.naagali.ModelClass.AllInboxConv;

import com.app.naagali.ModelClass.NotificationList.NotificationList;

/**
 * One conversation of the inbox. It carries the same user keys as a notification ("user_name",
 * "created_date", "ad_type", "profile_image", "user_id"), so it is a NotificationList; the inbox
 * only reads the user id under another getter name.
 */
public class AllInboxConver extends NotificationList {

    public Integer getUserId() {
        return getUser_id();
    }
}
