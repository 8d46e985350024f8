/*
 * Asks the user for a runtime permission and runs a callback once it is granted. The constructor
 * fills in the permission, request code and dialog texts, then checks at once. On Android 6.0 and
 * later, a missing permission leads to the system request, or, once a stored flag shows the user
 * was already asked, to a dialog that opens the app's settings page. The activity must forward its
 * onRequestPermissionsResult to this helper's method of the same name, which calls onGranted on a
 * grant and shows a reminder or settings dialog on denial.
 */
package com.garralix.mcpecenter.modmaker.script;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.garralix.mcpecenter.modmaker.R;

public class PermissionHelper {

    private Activity activity;
    private String permission;
    /**
     * Request code 200 marks this helper's requests; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private int requestCode;

    private String rationaleMessage;
    private String deniedTitle;
    private String deniedMessage;

    /**
     * May be null, in which case a grant goes unreported.
     */
    private PermissionCallback callback;

    public static PermissionHelper create(String permissionType, final Activity activity, PermissionCallback callback) {
        return new PermissionHelper(permissionType, activity, callback);
    }

    public PermissionHelper(String permissionType, final Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;

        // Only the storage type fills in permission, request code and texts; any other value
        // leaves them null and 0.
        if (permissionType.equals(PermissionTypes.storage)) {
            this.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            this.requestCode = 200;
            this.rationaleMessage = this.activity.getString(R.string.permission_storage_msg);
            this.deniedTitle = this.activity.getString(R.string.permission_storage_never_ask_title);
            this.deniedMessage = this.activity.getString(R.string.permission_storage_never_ask_msg);
        }
        // Because the check runs from the constructor, onGranted can run before create returns, so
        // the callback must not rely on the returned helper.
        checkPermission();
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Runtime permissions only exist from Android 6.0
            int permissionResult = ActivityCompat.checkSelfPermission(activity, permission);
            // This is false both before the first request and after the user picks "don't ask
            // again", which is why the stored permission_requested flag is needed to tell the two
            // apart.
            boolean requested = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                if (requested) {
                    requestPermission();
                } else {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    // The flag lives in the default preferences under one fixed key. Once it is
                    // set, any later denial without a rationale goes to the settings dialog.
                    if (!preferences.getBoolean("permission_requested", false)) {
                        requestPermission();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("permission_requested", true);
                        editor.apply();
                    } else {
                        showSettingsDialog();
                    }
                }
                // Returning here makes onGranted wait for the request result instead of running
                // now.
                return;
            }
        }
        // Reached when the permission is already granted, or below Android 6.0 where permissions
        // are granted at install.
        if (callback != null) {
            callback.onGranted();
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode) {
            // An empty grantResults, as when the request is interrupted, leads to no action.
            boolean allowed = grantResults.length > 0;
            if (allowed) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // This is true after a plain denial, so the reminder dialog with a retry
                    // button is shown. False means the user chose never to be asked again, so only
                    // the settings page can grant the permission.
                    boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    if (shouldShowRationale) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setTitle(activity.getString(R.string.permission_remind_title));
                        dialog.setMessage(this.rationaleMessage);
                        dialog.setPositiveButton(activity.getString(R.string.permission_remind_button_sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton(activity.getString(R.string.permission_remind_button_retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Retry sends a new request, and its result comes back through
                                // this method again.
                                requestPermission();
                            }
                        });
                        dialog.show();
                    } else {
                        showSettingsDialog();
                    }
                }
            }
        }
    }

    private void showSettingsDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(this.deniedTitle);
        dialog.setMessage(this.deniedMessage);
        dialog.setPositiveButton(activity.getString(R.string.permission_prompt_button_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openAppSettings();
            }
        });
        dialog.setNegativeButton(activity.getString(R.string.permission_prompt_button_cancel), null);
        dialog.show();
    }

    private void openAppSettings() {
        // Opens this app's details screen in system settings, where the user can grant the
        // permission by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Implemented by callers to continue once access is confirmed; it is never told about a
     * denial.
     */
    public interface PermissionCallback {
        void onGranted();
    }

}
