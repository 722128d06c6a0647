/*
 * Handles Firebase Cloud Messaging by keeping the backend and Applozic chat told of the device's
 * push token and by turning incoming pushes into system notifications. When the service is
 * created, and whenever Firebase issues a new token, the token saved under "device_token" is
 * posted to the backend with the saved "user_id". This only happens when a user id is present.
 * Data messages that Applozic recognises go to its push receiver, and every other message becomes
 * a notification that opens ActivityDashboard. The preference manager and Retrofit service built
 * in onCreate are shared by the other methods.
 */
package com.app.naagali.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.AppContoller.Bhoomi;
import com.app.naagali.ModelClass.LoginApi.Login;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;
import com.applozic.mobicomkit.Applozic;
import com.applozic.mobicomkit.api.account.register.RegisterUserClientService;
import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.notification.MobiComPushReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageService extends FirebaseMessagingService {

    String channel_name = "";
    LoginPrefManager loginPrefManager;

    public ApiService apiService;

    @Override
    public void onCreate() {
        super.onCreate();
        loginPrefManager = new LoginPrefManager(getBaseContext());

        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);

        // Re-sends the last saved token each time the service is created; nothing is sent while
        // either the user id or the token is empty, for example before login.
        if (!loginPrefManager.getStringValue("user_id").isEmpty()) {
            if (!loginPrefManager.getStringValue("device_token").isEmpty()) {
                mExecuteUpdateToken();   // sending the device token to the api
            }
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Only picks which log line is written below; message handling is the same in foreground
        // and background.
        Boolean isForeground = Bhoomi.CheckAppIsRunningForground(Bhoomi.getContext());
        Log.e("IsForground", "IsForground");

        if (remoteMessage.getData().size() > 0) {

            channel_name = "Bhoomi";
            Log.i("aplz", "Applozic notification processing...");

            // Applozic chat pushes are processed asynchronously by the Applozic SDK and return
            // early, so no notification is built here for them.
            if (MobiComPushReceiver.isMobiComPushNotification(remoteMessage.getData())) {
                MobiComPushReceiver.processMessageAsync(MessageService.this, remoteMessage.getData());
                return;
            } else {
                if (isForeground) {
                    Log.e("IsForground", "IsForground");
                } else {
                    Log.e("ISbackground", "background");

                }
                //Received notification for other than applozic messages.
                GenerateNotification(remoteMessage);
            }
        } else {
            // Messages with no data payload also reach GenerateNotification, which reads title and
            // text from the data map, so both are null for them.
            GenerateNotification(remoteMessage);
        }
    }

    /**
     * Posts a high-importance notification from the "title" and "message" data keys; tapping it
     * starts ActivityDashboard in a new task with the channel name as an extra.
     */
    private void GenerateNotification(@NonNull RemoteMessage remoteMessage) {
        channel_name = "Bhoomi";
        loginPrefManager.setStringValue("notiIdentify", "1");

        Intent intent = new Intent(this, ActivityDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("channel_name", channel_name);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras, so each notification opens the dashboard with the latest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);    //playing notification sound

        // Generates the notification using NotificationCompat
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "1")
                .setSmallIcon(R.drawable.notification_green)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(remoteMessage.getData().get("title"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("message")))
                .setContentText(remoteMessage.getData().get("message"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setChannelId(channel_name)
                .setContentIntent(pendingIntent);

        // The builder's constructor channel "1" was overridden by setChannelId(channel_name), so
        // the channel created below is the one the notification posts to.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // Channels exist only from Android O; creating one whose id already exists keeps the
            // user's settings, so doing it for every message does not reset them.
            NotificationChannel channel = new NotificationChannel(channel_name, "Bhoomi Channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            // The fixed id 0 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(0, notificationBuilder.build());
        } else {
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * The token is saved before mExecuteUpdateToken runs, because that method reads it back from
     * preferences; the order makes the new value the one that gets sent.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        loginPrefManager = new LoginPrefManager(Bhoomi.getContext());
        loginPrefManager.setStringValue("device_token", s);
        if (!loginPrefManager.getStringValue("user_id").isEmpty()) {
            mExecuteUpdateToken();   // sending the new device token to the api
        }
        // Fragment_Inbox.callChatLoginMethod reads this value back with getDeviceRegistrationId
        // when it registers chat pushes.
        Applozic.getInstance(this).setDeviceRegistrationId(s);
        Log.e("deveiceToken", s);
        // Only a user already registered with Applozic gets its push id updated on the Applozic
        // server; failures are printed and ignored.
        if (MobiComUserPreference.getInstance(MessageService.this).isRegistered()) {
            try {
                RegisterUserClientService registerUserClientService = new RegisterUserClientService(MessageService.this);
                registerUserClientService.updatePushNotificationId(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads user id and token from preferences at call time and posts them asynchronously; the
     * reply is only logged, and a null body is caught by the inner try block.
     */
    public void mExecuteUpdateToken() {
        try {
            Call<Login> callGetToken = apiService.getFcmUpdate(loginPrefManager.getStringValue("user_id"), loginPrefManager.getStringValue("device_token"));
            callGetToken.enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    try {
                        Log.e("Message", response.body().getMessage_update());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    Log.e("failure", String.valueOf(t.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
