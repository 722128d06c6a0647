// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging), written from
// this app's callers only; not Google's code. A push message is its data map; a test or example
// builds one with new RemoteMessage(data) and hands it to the app's service.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
