/*
 * Receives Firebase Cloud Messaging messages and discards each one, because its handler body is
 * empty.
 */
package com.app.naagali.FCM;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMDummy extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

    }
}
