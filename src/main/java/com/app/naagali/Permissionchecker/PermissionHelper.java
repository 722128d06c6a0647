package com.app.naagali.Permissionchecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions in one chain:
 * check(perms).withDialogBeforeRun(title, message, button).setDialogPositiveButtonColor(color)
 * .onSuccess(r).onDenied(r).onNeverAskAgain(r).run().
 * run() calls onSuccess at once when every permission is held. Otherwise it shows the explaining
 * dialog (when one was given), whose button asks the system for the missing permissions. The
 * activity must pass its onRequestPermissionsResult here; that result calls onSuccess when all
 * were granted, onNeverAskAgain when a refused permission may no longer be asked for, else
 * onDenied. The result goes to the helper that asked, whichever helper receives it (a fragment's
 * own helper asks; the activity's helper gets the result).
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 1010;
    private static PermissionHelper pending;

    private final Activity activity;
    private String[] permissions;
    private int dialogTitle, dialogMessage, dialogButton, dialogButtonColor;
    private Runnable successListener, deniedListener, neverAskAgainListener;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts a new chain; the settings of an earlier chain are dropped.
     */
    public PermissionHelper check(String... permissions) {
        this.permissions = permissions;
        dialogTitle = dialogMessage = dialogButton = dialogButtonColor = 0;
        successListener = deniedListener = neverAskAgainListener = null;
        return this;
    }

    public PermissionHelper withDialogBeforeRun(int title, int message, int button) {
        dialogTitle = title;
        dialogMessage = message;
        dialogButton = button;
        return this;
    }

    public PermissionHelper setDialogPositiveButtonColor(int color) {
        dialogButtonColor = color;
        return this;
    }

    public PermissionHelper onSuccess(Runnable runnable) {
        successListener = runnable;
        return this;
    }

    public PermissionHelper onDenied(Runnable runnable) {
        deniedListener = runnable;
        return this;
    }

    public PermissionHelper onNeverAskAgain(Runnable runnable) {
        neverAskAgainListener = runnable;
        return this;
    }

    public void run() {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            call(successListener);
            return;
        }
        if (dialogMessage == 0) {
            request(missing);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .setCancelable(false)
                .setPositiveButton(dialogButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        request(missing);
                    }
                })
                .create();
        dialog.show();
        if (dialogButtonColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, dialogButtonColor));
        }
    }

    private void request(List<String> missing) {
        pending = this;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        if (pending != this) {
            pending.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        pending = null;
        // An empty result means the request was interrupted, which counts as a refusal.
        boolean denied = grantResults.length == 0;
        boolean neverAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // Right after a refusal, no rationale means the system will not ask again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        if (!denied) {
            call(successListener);
        } else if (neverAskAgain && neverAskAgainListener != null) {
            call(neverAskAgainListener);
        } else {
            call(deniedListener);
        }
    }

    /**
     * Opens this app's page in the system settings, where permissions can be switched on.
     */
    public void startApplicationSettingsActivity() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private void call(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
