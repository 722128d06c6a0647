// Stand-in for com.applozic.mobicomkit.api.account.user.User (Applozic chat SDK), written from this
// app's callers only; not Applozic's code. The chat user that UserLoginTask logs in.
package com.applozic.mobicomkit.api.account.user;

public class User {

    private String userId;
    private String displayName;
    private Short authenticationTypeId;
    private String password;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Short getAuthenticationTypeId() {
        return authenticationTypeId;
    }

    public void setAuthenticationTypeId(Short authenticationTypeId) {
        this.authenticationTypeId = authenticationTypeId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** APPLOZIC: the chat service itself checks the user's password. */
    public enum AuthenticationType {
        APPLOZIC((short) 1);

        private final Short value;

        AuthenticationType(Short value) {
            this.value = value;
        }

        public Short getValue() {
            return value;
        }
    }
}
