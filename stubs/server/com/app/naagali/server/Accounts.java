// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// accounts — signup, OTP, login, tokens, profile, passwords, logout, device token.
package com.app.naagali.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accounts are keyed by mobile number (unique). Signup makes an unverified account and "sends" a
 * 4-digit OTP (printed as an SMS log line); verify_mobile with that code verifies it and opens a
 * session. A session is a random token; a user may hold several (one per login), logout ends the
 * one it sends. Every call that sends user_id + token checks that the token belongs to that user
 * and otherwise replies httpCode 401.
 *
 * Passwords: ActivitySignupNew signs up with password "" (the login is by OTP there), so such an
 * account has no password: login refuses it (400) until the user gets one from forgot_password;
 * change_password needs the current one. Signing up again with a registered number (verified or
 * not) replies 300 with the user's id and number and sends a new OTP, which both signup screens
 * take to the OTP screen — that is how a user who logged out (sent to ActivitySignupNew) gets back
 * in by OTP; the rest of that second signup is ignored.
 */
class Accounts {

    static final class Account {
        final int id;
        final String mobile;
        String name = "";
        String password = "";
        String categoryId = "";
        String address = "";
        String latitude = "";
        String longtitude = "";
        String deviceId = "";
        String deviceToken = "";
        String loginType = "";
        String language = "";
        String profileImage = "";
        boolean verified;
        String otp;

        Account(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byMobile = new LinkedHashMap<>();
    private final Map<Integer, Account> byId = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private int nextId = 1;

    Accounts(StubServer server) {
        this.server = server;
        server.handle("api/signup", this::signup);
        server.handle("api/verify_mobile", this::verifyMobile);
        server.handle("api/resend_otp", this::resendOtp);
        server.handle("api/login", this::login);
        server.handle("api/forgot_password", this::forgotPassword);
        server.handle("api/profile", this::profile);
        server.handle("api/update_profile", this::updateProfile);
        server.handle("api/change_password", StubServer.inResponse(this::changePassword));
        server.handle("api/logout", StubServer.inResponse(this::logout));
        server.handle("api/update-device-token", this::updateDeviceToken);
    }

    // ---- for tests and the other areas ----

    String lastOtp(String mobile) {
        Account a = byMobile.get(mobile);
        return a == null ? null : a.otp;
    }

    String lastSms(String mobile) {
        return lastSms.get(mobile);
    }

    String deviceToken(String mobile) {
        Account a = byMobile.get(mobile);
        return a == null ? null : a.deviceToken;
    }

    /**
     * The account that the request's "user_id" and "token" fields name; else a Refusal with
     * httpCode 401 (the same for an unknown user, a wrong token or one ended by logout).
     */
    Account requireUser(Request r) {
        Account byTok = byToken.get(r.text("token"));
        if (byTok == null || !String.valueOf(byTok.id).equals(r.text("user_id"))) {
            throw new StubServer.Refusal(401, "Session expired. Please log in again.");
        }
        return byTok;
    }

    Account byId(String userId) {
        try {
            return byId.get(Integer.valueOf(userId.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    // ---- handlers ----

    /** POST signup: name, mobile_number, password, category_id, address, latitude, longtitude, … */
    private Object signup(Request r) {
        String mobile = r.text("mobile_number");
        if (!mobile.matches("[0-9]{10}")) {
            throw new StubServer.Refusal(400, "Please enter a valid 10-digit mobile number.");
        }
        Account existing = byMobile.get(mobile);
        if (existing != null) {
            sendOtp(existing);
            JsonObject o = StubServer.envelope(300, "This mobile number is already registered. Enter the OTP sent to it.");
            o.addProperty("user_id", existing.id);
            o.addProperty("mobile_number", existing.mobile);
            return o;
        }
        String password = r.text("password");
        if (!password.isEmpty() && password.length() < 6) {
            throw new StubServer.Refusal(400, "The password must have at least 6 characters.");
        }
        Account a = new Account(nextId++, mobile);
        a.name = r.text("name");
        a.password = password;
        a.categoryId = r.text("category_id");
        a.address = r.text("address");
        a.latitude = r.text("latitude");
        a.longtitude = r.text("longtitude");
        a.deviceId = r.text("device_id");
        a.deviceToken = r.text("device_token");
        a.loginType = r.text("login_type");
        a.language = r.text("language");
        byMobile.put(mobile, a);
        byId.put(a.id, a);
        sendOtp(a);
        JsonObject o = StubServer.envelope(200, "Registered. Enter the OTP sent to your mobile number.");
        o.addProperty("user_id", a.id);
        o.addProperty("mobile_number", a.mobile);
        return o;
    }

    /** POST verify_mobile: user_id, otp, login_type, language. */
    private Object verifyMobile(Request r) {
        Account a = byId(r.text("user_id"));
        if (a == null) {
            throw new StubServer.Refusal(400, "Unknown user.");
        }
        // The code stays valid until a new one is sent.
        if (a.otp == null || !a.otp.equals(r.text("otp"))) {
            throw new StubServer.Refusal(400, "Invalid OTP. Please try again.");
        }
        a.verified = true;
        return session(a, "Mobile number verified.");
    }

    /** POST resend_otp: user_id, login_type, language. */
    private Object resendOtp(Request r) {
        Account a = byId(r.text("user_id"));
        if (a == null) {
            throw new StubServer.Refusal(400, "Unknown user.");
        }
        sendOtp(a);
        return StubServer.envelope(200, "A new OTP has been sent to your mobile number.");
    }

    /** POST login: email_mobile, password, device_id, device_token, login_type, language. */
    private Object login(Request r) {
        Account a = byMobile.get(r.text("email_mobile"));
        if (a == null) {
            throw new StubServer.Refusal(400, "This mobile number is not registered.");
        }
        if (a.password.isEmpty()) {
            throw new StubServer.Refusal(400, "No password is set for this number. Use Forgot password to get one.");
        }
        if (!a.password.equals(r.text("password"))) {
            throw new StubServer.Refusal(400, "Wrong mobile number or password.");
        }
        if (!r.text("device_id").isEmpty()) {
            a.deviceId = r.text("device_id");
        }
        if (!r.text("device_token").isEmpty()) {
            a.deviceToken = r.text("device_token");
        }
        if (!a.verified) {
            sendOtp(a);
            JsonObject o = StubServer.envelope(300, "Please verify your mobile number. Enter the OTP sent to it.");
            o.addProperty("user_id", a.id);
            o.addProperty("name", a.name);
            o.addProperty("mobile_number", a.mobile);
            return o;
        }
        return session(a, "Logged in.");
    }

    /** POST forgot_password: mobile_number, language. */
    private Object forgotPassword(Request r) {
        String mobile = r.text("mobile_number");
        Account a = byMobile.get(mobile);
        if (a == null) {
            throw new StubServer.Refusal(400, "This mobile number is not registered.");
        }
        a.password = randomPassword();
        sms(mobile, "Your new Naagali password is " + a.password);
        return StubServer.envelope(200, "A new password has been sent to your mobile number.");
    }

    /** POST profile: user_id, token, language. */
    private Object profile(Request r) {
        Account a = requireUser(r);
        JsonObject user = new JsonObject();
        user.addProperty("name", a.name);
        user.addProperty("mobile", a.mobile);
        user.addProperty("password", a.password);
        user.addProperty("address", a.address);
        user.addProperty("category_id", a.categoryId);
        user.addProperty("latitude", blankToNull(a.latitude));
        user.addProperty("longtitude", blankToNull(a.longtitude));
        user.addProperty("profile_image", a.profileImage);
        JsonObject o = StubServer.envelope(200, "Profile details.");
        o.add("user_data", user);
        return o;
    }

    /**
     * POST update_profile, form or multipart: name, user_id, token, category_id, address,
     * latitude, longtitude, language (+ the file part profile_image).
     */
    private Object updateProfile(Request r) {
        Account a = requireUser(r);
        String name = r.text("name");
        if (name.isEmpty()) {
            throw new StubServer.Refusal(400, "Please enter your name.");
        }
        a.name = name;
        a.categoryId = r.text("category_id");
        a.address = r.text("address");
        a.latitude = r.text("latitude");
        a.longtitude = r.text("longtitude");
        Request.FilePart image = r.file("profile_image");
        if (image != null && image.bytes.length > 0) {
            a.profileImage = server.storeFile(image);
        }
        return StubServer.envelope(200, "Profile updated.");
    }

    /** POST change_password: user_id, token, old_password, password, password_confirmation. */
    private Object changePassword(Request r) {
        Account a = requireUser(r);
        String password = r.text("password");
        if (a.password.isEmpty() || !a.password.equals(r.text("old_password"))) {
            throw new StubServer.Refusal(400, "The current password is wrong.");
        }
        if (password.length() < 6) {
            throw new StubServer.Refusal(400, "The new password must have at least 6 characters.");
        }
        if (!password.equals(r.text("password_confirmation"))) {
            throw new StubServer.Refusal(400, "The new passwords do not match.");
        }
        a.password = password;
        return StubServer.envelope(200, "Password changed.");
    }

    /** POST logout: language, user_id, token. */
    private Object logout(Request r) {
        requireUser(r);
        byToken.remove(r.text("token"));
        return StubServer.envelope(200, "Logged out.");
    }

    /** POST update-device-token: userId, androidToken (no session token is sent). */
    private Object updateDeviceToken(Request r) {
        Account a = byId(r.text("userId"));
        if (a == null) {
            throw new StubServer.Refusal(400, "Unknown user.");
        }
        a.deviceToken = r.text("androidToken");
        JsonObject o = StubServer.envelope(200, "Device token updated.");
        o.addProperty("message_update", "Device token updated.");
        return o;
    }

    // ---- internals ----

    /** A new token for the account and the login reply shape. */
    private JsonObject session(Account a, String message) {
        String token = randomToken();
        byToken.put(token, a);
        JsonObject o = StubServer.envelope(200, message);
        o.addProperty("user_id", a.id);
        o.addProperty("token", token);
        o.addProperty("name", a.name);
        o.addProperty("mobile_number", a.mobile);
        return o;
    }

    private void sendOtp(Account a) {
        a.otp = String.format("%04d", random.nextInt(10000));
        sms(a.mobile, "Your OTP is " + a.otp);
    }

    private void sms(String mobile, String text) {
        lastSms.put(mobile, text);
        StubServer.log("SMS to " + mobile + ": " + text);
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private String randomPassword() {
        String chars = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s;
    }
}
