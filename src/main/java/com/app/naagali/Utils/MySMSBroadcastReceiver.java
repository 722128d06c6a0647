/*
 * Turns SMS Retriever broadcasts into calls on an OTPReceiveListener. initOTPListener must be
 * called before a broadcast arrives, or onReceive drops it. onReceive reads the Status extra and
 * then either extracts a code from the message or reports a timeout.
 */
package com.app.naagali.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast. On success the first 4-digit number in the message is
 * handed to OTPReceiveListener.onOTPReceived; when the retriever timed out, onOTPTimeOut is called.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "MySMSBroadcastReceiver";
    /**
     * The pattern is unanchored, so it matches the first four consecutive digits anywhere: "code
     * 123456" gives "1234".
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("\\d{4}");

    private OTPReceiveListener otpReceiveListener;

    public void initOTPListener(OTPReceiveListener otpReceiveListener) {
        this.otpReceiveListener = otpReceiveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored, as are all broadcasts while no listener is
        // set.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || otpReceiveListener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // A missing extras bundle or Status ends handling without calling the listener.
        Status status = extras != null ? (Status) extras.get(SmsRetriever.EXTRA_STATUS) : null;
        if (status == null) {
            return;
        }
        // Status codes other than SUCCESS and TIMEOUT call neither listener method.
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            // A null message is matched as empty text, which finds nothing, so only the log line
            // follows.
            Matcher matcher = OTP_PATTERN.matcher(message != null ? message : "");
            if (matcher.find()) {
                otpReceiveListener.onOTPReceived(matcher.group());
            } else {
                Log.e(TAG, "no code in the message");
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            otpReceiveListener.onOTPTimeOut();
        }
    }

    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();
    }
}
