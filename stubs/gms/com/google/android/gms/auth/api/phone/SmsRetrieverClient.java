// Stand-in for com.google.android.gms.auth.api.phone.SmsRetrieverClient (Google Play services),
// written from this app's callers only; not Google's code.
// startSmsRetriever() opens a five-minute window and its task succeeds (on the main looper). In
// the window the next SMS the platform delivers (Telephony SMS_RECEIVED) is forwarded to the app as
// SmsRetriever.SMS_RETRIEVED_ACTION with Status SUCCESS and the message text; with none, a
// broadcast with Status TIMEOUT ends it. An SMS_RETRIEVED_ACTION broadcast sent by someone else
// (the host, e.g. a test standing in for the phone network) also ends the window.
package com.google.android.gms.auth.api.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SmsRetrieverClient {

    private static final long TIMEOUT_MILLIS = 5 * 60 * 1000L;

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> startSmsRetriever() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            new Window().open();
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** One retrieval window: ends at the first SMS, a retrieved broadcast, or the timeout. */
    private final class Window extends BroadcastReceiver implements Runnable {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private boolean closed;

        void open() {
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
            mainHandler.postDelayed(this, TIMEOUT_MILLIS);
        }

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (closed) {
                return;
            }
            if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
                StringBuilder text = new StringBuilder();
                SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                if (parts != null) {
                    for (SmsMessage part : parts) {
                        if (part != null && part.getMessageBody() != null) {
                            text.append(part.getMessageBody());
                        }
                    }
                }
                close();
                deliver(new Status(CommonStatusCodes.SUCCESS), text.toString());
            } else {
                close();
            }
        }

        /** The timeout. */
        @Override
        public void run() {
            if (closed) {
                return;
            }
            close();
            deliver(new Status(CommonStatusCodes.TIMEOUT), null);
        }

        private void close() {
            closed = true;
            mainHandler.removeCallbacks(this);
            context.unregisterReceiver(this);
        }

        private void deliver(Status status, String message) {
            Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .setPackage(context.getPackageName())
                    .putExtra(SmsRetriever.EXTRA_STATUS, status);
            if (message != null) {
                retrieved.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
            }
            context.sendBroadcast(retrieved);
        }
    }
}
