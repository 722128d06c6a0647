// Stand-in for com.google.android.gms.auth.api.phone.SmsRetriever (Google Play services), written
// from this app's callers only; not Google's code. The retrieved SMS reaches the app as the
// SMS_RETRIEVED_ACTION broadcast, sent to the app's package, with EXTRA_STATUS (a
// com.google.android.gms.common.api.Status: CommonStatusCodes.SUCCESS or TIMEOUT) and, on success,
// EXTRA_SMS_MESSAGE (the whole message text). See SmsRetrieverClient.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {

    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }
}
