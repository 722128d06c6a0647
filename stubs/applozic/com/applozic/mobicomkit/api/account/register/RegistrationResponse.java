// Stand-in for com.applozic.mobicomkit.api.account.register.RegistrationResponse (Applozic chat
// SDK), written from this app's callers only; not Applozic's code. What a login or push
// registration answered; the app only logs it (as JSON, through Gson).
package com.applozic.mobicomkit.api.account.register;

public class RegistrationResponse {

    private final String message;
    private final String userId;
    private final String deviceKey;

    public RegistrationResponse(String message, String userId, String deviceKey) {
        this.message = message;
        this.userId = userId;
        this.deviceKey = deviceKey;
    }
}
