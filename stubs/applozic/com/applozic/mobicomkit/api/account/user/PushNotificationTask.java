// Stand-in for com.applozic.mobicomkit.api.account.user.PushNotificationTask (Applozic chat SDK),
// written from this app's callers only; not Applozic's code. An AsyncTask: registers the device's
// push id for the logged-in chat user in the background, then calls the listener on the main
// thread (failure when no user is registered or there is no push id yet).
package com.applozic.mobicomkit.api.account.user;

import android.content.Context;
import android.os.AsyncTask;

import com.applozic.mobicomkit.api.account.register.RegisterUserClientService;
import com.applozic.mobicomkit.api.account.register.RegistrationResponse;

public class PushNotificationTask extends AsyncTask<Void, Void, Boolean> {

    private final String pushNotificationId;
    private final TaskListener taskListener;
    private final Context context;
    private RegistrationResponse registrationResponse;
    private Exception exception;

    public PushNotificationTask(String pushNotificationId, TaskListener listener, Context context) {
        this.pushNotificationId = pushNotificationId;
        this.taskListener = listener;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            registrationResponse = new RegisterUserClientService(context).updatePushNotificationId(pushNotificationId);
            return true;
        } catch (Exception e) {
            exception = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            taskListener.onSuccess(registrationResponse);
        } else {
            taskListener.onFailure(registrationResponse, exception);
        }
    }

    public interface TaskListener {
        void onSuccess(RegistrationResponse registrationResponse);

        void onFailure(RegistrationResponse registrationResponse, Exception exception);
    }
}
