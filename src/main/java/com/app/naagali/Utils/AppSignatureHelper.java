/*
 * Computes the app hashes used in SMS Retriever messages. getAppSignatures reads the package name
 * and signing certificates from PackageManager and passes each certificate to hash, collecting the
 * results. The list is empty when the package lookup fails, and it skips any certificate whose
 * hash could not be made.
 */
package com.app.naagali.Utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The 11-character app hash that an SMS must end with to reach this app through the SMS Retriever:
 * SHA-256 over "<package name> <signing certificate as hex>", first 9 bytes, Base64 without
 * padding or wrapping, first 11 characters. One hash per signing certificate.
 */
public class AppSignatureHelper extends ContextWrapper {

    private static final String TAG = "AppSignatureHelper";
    /**
     * Nine bytes are 72 bits, which Base64 without padding encodes in exactly 12 characters; of
     * those, the first 11 are kept.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            // One hash is produced per certificate, so an app signed with several keys yields
            // several codes.
            Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    // toCharsString gives the certificate bytes as lowercase hex, and that hex is
                    // what goes into the hashed text.
                    String hash = hash(packageName, signature.toCharsString());
                    if (hash != null) {
                        appCodes.add(hash);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found: " + e.getMessage());
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        // A single space separates the package name from the certificate hex. Any other separator
        // or encoding gives a different hash.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            // Only the first 9 of the 32 SHA-256 digest bytes are kept.
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // The encoded text is already 12 characters; cutting it to 11 gives the length the
            // hash must have.
            return base64Hash.substring(0, NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "SHA-256 missing: " + e.getMessage());
            return null;
        }
    }
}
