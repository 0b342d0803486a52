/*
 * Runtime-permission helper whose state is all static and shared: appName and the prompt texts,
 * the batch list pendingPermissions, the single-request code pendingRequest and the API-level
 * flag. initPermissions sends one batch request (code 34) for the permissions still missing. Each
 * ensure method runs its FallbackAction at once when no prompt is needed; otherwise it records
 * pendingRequest and calls showPermissionDialog. That method either shows a custom rationale
 * dialog or requests directly (code 33). The host activity must pass its permission results to
 * onRequestPermissionsResult, which reads the stored list or code to choose a PermissionCallbacks
 * method, a toast or a settings dialog.
 */
package com.velradex.all.smart.tools.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;

public class PermissionHelper {
    /**
     * True on API 23 and above; it is set by initPermissions and by every ensure method, and it
     * stays false until one of them runs, so needsStoragePermission returns false before that.
     */
    private static boolean needsRuntimePermission;
    /**
     * Types sent in the last batch request, in request order; index i lines up with permissions[i]
     * and grantResults[i] of the code-34 result. It is null until initPermissions runs.
     */
    private static ArrayList<PermissionType> pendingPermissions;
    /**
     * Code of the last single request, numbered as in showPermissionDialog: 0 write storage, 1
     * read storage, 2 camera, 3 calendar, 4 phone state, 5 write settings, 6 audio. The ensure
     * methods here set 0, 2, 3, 4 and 6.
     */
    private static int pendingRequest;
    /**
     * The prompt strings below are joined once, when the class loads, from this default;
     * initPermissions replaces appName and calls refreshMessages so the prompts use the new name.
     */
    private static String appName = "Smart Tools";
    private static String storageMessage = "To Use this feature, please allow " + appName + " to Access Storage";
    private static String cameraMessage = "To use this feature please allow " + appName + " to use your camera";
    private static String calendarMessage = "To use this feature please allow " + appName + " to use your calendar";
    private static String phoneStateMessage = "To use this feature please allow " + appName + " to use your phone state";
    private static String phoneSettingsMessage = "To use this feature please allow " + appName + " to use your phone settings";
    private static String microphoneMessage = "To use this feature please allow " + appName + " to use your phone micro phone";

    /**
     * Receives results that onRequestPermissionsResult routes. onPermissionsGranted handles the
     * batch; for a single request, pendingRequest picks one of the other methods, and only on a
     * grant.
     */
    public interface PermissionCallbacks {
        void onStorageGranted();

        void onPermissionsGranted(ArrayList<PermissionType> grantedPermissions);

        void onPhoneStateGranted();

        void onAudioGranted();

        void onCameraGranted();

        void onCalendarGranted();

        void onPhoneSettingsGranted();
    }

    /**
     * requestPendingPermissions maps each constant to one manifest permission; initPermissions
     * records missing storage access as READ alone and never adds WRITE.
     */
    public enum PermissionType {
        READ,
        WRITE,
        CAMERA,
        CALENDAR,
        PHONESTATE,
        WRITESETTINGS,
        AUDIO
    }

    /**
     * Rebuilds all six prompts from the current appName, because the field initializers read
     * appName only once.
     */
    private static void refreshMessages() {
        storageMessage = "To use this feature, please allow " + appName + " to Access storage";
        cameraMessage = "To use this feature please allow " + appName + " to use your camera";
        calendarMessage = "To use this feature please allow " + appName + " to use your calendar";
        phoneStateMessage = "To use this feature please allow " + appName + " to use your phone state";
        phoneSettingsMessage = "To use this feature please allow " + appName + " to use your phone settings";
        microphoneMessage = "To use this feature please allow " + appName + " to use your phone micro phone";
    }


    /**
     * Runs only synchronously: when the permission is already held, on a device below API 23, or,
     * for storage, when the check throws. A grant that follows a prompt goes to
     * PermissionCallbacks instead.
     */
    public interface FallbackAction {
        void onGranted();
    }

    /**
     * Must run before any code-34 result arrives, since the result handler reads
     * pendingPermissions by index.
     */
    public static void initPermissions(Activity activity, String appName) {
        PermissionHelper.appName = appName;
        refreshMessages();
        boolean firstRun;
        // Below API 23 permissions are granted at install time, so the method returns with an
        // empty list and no request.
        needsRuntimePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        pendingPermissions = new ArrayList<>();
        if (!needsRuntimePermission) {
            return;
        }
        // The "first_time" preference defaults to true, so the first launch counts as a first run
        // until the flag is cleared below.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_time", true)) {
            firstRun = true;
        } else {
            firstRun = false;
        }
        // A permission is queued only if it is missing and either this is the first run or the
        // rationale check is true. After a permanent denial the rationale check returns false, so
        // that permission is skipped on later launches.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && (firstRun || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA))) {
            pendingPermissions.add(PermissionType.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED && (firstRun || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR))) {
            pendingPermissions.add(PermissionType.CALENDAR);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && (firstRun || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE))) {
            pendingPermissions.add(PermissionType.PHONESTATE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED && (firstRun || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_SETTINGS))) {
            pendingPermissions.add(PermissionType.WRITESETTINGS);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && (firstRun || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO))) {
            pendingPermissions.add(PermissionType.AUDIO);
        }


        // Storage counts as missing when either read or write is denied, and a rationale for
        // either is enough; it is queued as READ.
        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (firstRun || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            pendingPermissions.add(PermissionType.READ);
        }
        // The list order fixes the request order, and result handling matches results to types by
        // that position.
        if (pendingPermissions.size() > 0) {
            requestPendingPermissions(activity, pendingPermissions);
        }
        // The flag is cleared only after the request is sent; later launches then rely on the
        // rationale check alone.
        if (firstRun) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_time", false).apply();
        }
    }

    /**
     * Builds the string array in the same order as the list and sends it with code 34. For
     * example, [CAMERA, AUDIO] becomes [CAMERA, RECORD_AUDIO], so result index 1 is read back as
     * AUDIO.
     */
    private static void requestPendingPermissions(Activity activity, ArrayList<PermissionType> permissions) {
        if (permissions.size() > 0) {
            String[] permissionArray = new String[permissions.size()];
            for (int i = 0; i < permissionArray.length; i++) {
                PermissionType type = permissions.get(i);
                if (type == PermissionType.READ) {
                    permissionArray[i] = Manifest.permission.READ_EXTERNAL_STORAGE;
                } else if (type == PermissionType.WRITE) {
                    permissionArray[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                } else if (type == PermissionType.CAMERA)
                    permissionArray[i] = Manifest.permission.CAMERA;
                else if (type == PermissionType.CALENDAR)
                    permissionArray[i] = Manifest.permission.READ_CALENDAR;
                else if (type == PermissionType.PHONESTATE)
                    permissionArray[i] = Manifest.permission.READ_PHONE_STATE;
                else if (type == PermissionType.WRITESETTINGS)
                    permissionArray[i] = Manifest.permission.WRITE_SETTINGS;
                else if (type == PermissionType.AUDIO)
                    permissionArray[i] = Manifest.permission.RECORD_AUDIO;

            }
            ActivityCompat.requestPermissions(activity, permissionArray, 34);
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. If that is held, or the device is below API 23, the
     * action runs at once; otherwise a write-storage prompt with code 0 follows.
     */
    public static void ensureStoragePermission(Activity activity, FallbackAction action) {
        try {
            needsRuntimePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            if (!needsRuntimePermission || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                action.onGranted();
                return;
            }
            // Must be set before the prompt, because result handling reads it to pick the callback
            // or message.
            pendingRequest = 0;
            showPermissionDialog(activity, 0, storageMessage);
        } catch (Exception e) {
            action.onGranted();
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as storage, with type 2 for CAMERA, but without a catch: exceptions from the
     * check or the dialog reach the caller.
     */
    public static void ensureCameraPermission(Activity activity, FallbackAction action) {
        needsRuntimePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (!needsRuntimePermission || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            action.onGranted();
            return;
        }
        pendingRequest = 2;
        showPermissionDialog(activity, 2, cameraMessage);
    }

    /**
     * Type 3, READ_CALENDAR; no catch.
     */
    public static void ensureCalendarPermission(Activity activity, FallbackAction action) {
        needsRuntimePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (!needsRuntimePermission || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            action.onGranted();
            return;
        }
        pendingRequest = 3;
        showPermissionDialog(activity, 3, calendarMessage);
    }

    /**
     * Type 4, READ_PHONE_STATE; no catch.
     */
    public static void ensurePhoneStatePermission(Activity activity, FallbackAction action) {
        needsRuntimePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        if (!needsRuntimePermission || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            action.onGranted();
            return;
        }
        pendingRequest = 4;
        showPermissionDialog(activity, 4, phoneStateMessage);
    }

    /**
     * Type 6, RECORD_AUDIO; no catch.
     */
    public static void ensureAudioPermission(Activity activity, FallbackAction action) {
        needsRuntimePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        if (!needsRuntimePermission || ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            action.onGranted();
            return;
        }
        pendingRequest = 6;
        showPermissionDialog(activity, 6, microphoneMessage);
    }


    /**
     * True only when the flag is already true and read or write storage is missing; it does not
     * recompute the flag from the API level.
     */
    public static boolean needsStoragePermission(Activity activity) {
        return needsRuntimePermission && (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
    }

    // Request code 34 is the batch request from initPermissions, 33 a single permission request.
    public static boolean onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallbacks callbacks) {
        // An empty result array, which Android delivers when a request is interrupted, is reported
        // as not handled.
        if (grantResults.length == 0) {
            return false;
        }
        int i;
        // Batch result: each granted entry is collected by matching index i to pendingPermissions.
        // onPermissionsGranted is called even when the granted list is empty.
        if (requestCode == 34) {
            ArrayList<PermissionType> grantedPermissions = new ArrayList<>();
            for (i = 0; i < permissions.length; i++) {
                PermissionType permissionType = pendingPermissions.get(i);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissionType);
                }
            }
            callbacks.onPermissionsGranted(grantedPermissions);
            return true;
        } else if (requestCode != 33) {
            return false;
        } else {
            String msg;
            // Code-33 requests carry a single permission, so only the first result is read.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Codes 0 and 1 both count as storage; a pendingRequest outside 0–6 grants
                // silently.
                if (pendingRequest == 1 || pendingRequest == 0) {
                    callbacks.onStorageGranted();
                } else if (pendingRequest == 2) {
                    callbacks.onCameraGranted();
                } else if (pendingRequest == 3) {
                    callbacks.onCalendarGranted();
                } else if (pendingRequest == 4) {
                    callbacks.onPhoneStateGranted();
                } else if (pendingRequest == 5) {
                    callbacks.onPhoneSettingsGranted();
                } else if (pendingRequest == 6) {
                    callbacks.onAudioGranted();
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Denied while a rationale should still be shown, meaning the user can be asked
                // again: only a toast is shown, chosen by pendingRequest; an unmatched code shows
                // nothing.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    msg = null;
                    switch (pendingRequest) {
                        case 0:
                        case 1:
                            msg = "Sorry..please allow storage permission in app settings";
                            break;
                        case 2:
                            msg = "Sorry.. Camera can not be Accessed, please allow Camera permission in app settings";
                            break;
                        case 3:
                            msg = "Sorry.. Calendar can not be Accessed, please allow Calendar permission in app settings";
                            break;
                        case 4:
                            msg = "Sorry.. Phone state can not be Accessed, please allow Phone State permission in app settings";
                            break;
                        case 5:
                            msg = "Sorry.. Phone settings can not be Accessed, please allow Phone Settings permission in app settings";
                            break;
                        case 6:
                            msg = "Sorry.. Phone micro phone can not be Accessed, please allow Phone micro phone permission in app settings";
                            break;

                    }
                    if (msg != null) {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Denied with no rationale, which includes a permanent denial: each case ends
                    // in one showErrorDialog. Storage codes pass their text through msg, and the
                    // other codes call the dialog directly. For example, pendingRequest 2 leaves
                    // msg null, so the camera dialog appears once.
                    msg = null;
                    switch (pendingRequest) {
                        case 0:
                            msg = "You need to allow Access to Storage to use this feature";
                            break;
                        case 1:
                            msg = "You need to allow Access to Storage to use this feature in this App";
                            break;
                        case 2:
                            msg = null;
                            showErrorDialog(activity, "You need to allow Access to Camera to use this feature ");
                            break;
                        case 3:
                            showErrorDialog(activity, "You need to allow Access to Calendar to use this feature ");
                            break;
                        case 4:
                            showErrorDialog(activity, "You need to allow Access to Phone State to use this feature ");
                            break;
                        case 5:
                            showErrorDialog(activity, "You need to allow Access to Phone Settings to use this feature ");
                            break;
                        case 6:
                            showErrorDialog(activity, "You need to allow Access to Phone Micro Phone to use this feature ");
                            break;
                    }
                    if (msg != null) {
                        showErrorDialog(activity, msg);
                    }
                }
            }
            // Code 33 always reports handled, whatever pendingRequest holds.
            return true;
        }
    }


    /**
     * Opens this package's app-details settings page through a "package:" URI, then shows a toast
     * pointing to Permissions; a null activity does nothing.
     */
    static void openAppSettings(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // Runs settings in its own task and keeps it out of history and recents.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
            Toast.makeText(activity, "Click on Permissions", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Titled with appName. OK opens app settings through OpenSettingsListener, and Cancel has no
     * listener, so it only closes the dialog.
     */
    private static void showErrorDialog(final Activity activity, String msg) {
        new android.app.AlertDialog.Builder(activity).setMessage(msg).setTitle(appName).setPositiveButton("OK", new OpenSettingsListener(activity)).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Maps requestType to one manifest permission and to the "Not Now" toast text, and any other
     * code falls back to read storage with an empty toast. The cast means context must be an
     * Activity. With a rationale due, a custom dialog is shown; otherwise the permission is
     * requested directly with code 33.
     */
    private static void showPermissionDialog(Context context, int requestType, String message) {
        final String permission;
        final Activity activity = (Activity) context;
        // This default text serves codes 0 and 1, which do not set their own.
        String toastMessage = "Sorry..please allow storage permission in app settings";
        switch (requestType) {
            case 0:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case 1:
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case 2:
                permission = Manifest.permission.CAMERA;
                toastMessage = "Sorry.. Camera can not be Accessed, please allow Camera permission in app settings";
                break;
            case 3:
                permission = Manifest.permission.READ_CALENDAR;
                toastMessage = "Sorry.. Calendar can not be Accessed, please allow Calendar permission in app settings";
                break;
            case 4:
                permission = Manifest.permission.READ_PHONE_STATE;
                toastMessage = "Sorry.. Phone state can not be Accessed, please allow Phone State permission in app settings";
                break;
            case 5:
                permission = Manifest.permission.WRITE_SETTINGS;
                toastMessage = "Sorry.. Phone settings can not be Accessed, please allow Phone Settings permission in app settings";
                break;
            case 6:
                permission = Manifest.permission.RECORD_AUDIO;
                toastMessage = "Sorry.. Phone micro phone can not be Accessed, please allow Phone micro phone permission in app settings";
                break;
            default:
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                toastMessage = "";
                break;
        }

        // True when the user denied before and can still be asked; false on a first request and
        // after a permanent denial, when the system answers with a denial and no prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back or an outside touch closes the dialog without any request or toast.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            LinearLayout mainLnrlayout = new LinearLayout(activity);
            mainLnrlayout.setOrientation(LinearLayout.VERTICAL);
            mainLnrlayout.setBackgroundColor(Color.WHITE);

            LinearLayout lnrlayout = new LinearLayout(activity);
            lnrlayout.setOrientation(LinearLayout.VERTICAL);
            lnrlayout.setBackgroundColor(Color.WHITE);
            // Padding and the margins below are raw pixels.
            lnrlayout.setPadding(20, 20, 20, 20);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.
                            LayoutParams.MATCH_PARENT,

                    ViewGroup.
                            LayoutParams.WRAP_CONTENT);

            params.setMargins(0, 20, 0, 10);

            TextView txt = new TextView(activity);
            txt.setLayoutParams(params);
            txt.setTextColor(Color.BLACK);
            txt.setGravity(Gravity.CENTER);
            lnrlayout.addView(txt);

            LinearLayout lnrlayoutBtn = new LinearLayout(activity);
            lnrlayoutBtn.setOrientation(LinearLayout.HORIZONTAL);
            lnrlayoutBtn.setBackgroundColor(Color.WHITE);
            // With a weight sum of 2 and two children of weight 1 and width 0, each button takes
            // half the row.
            lnrlayoutBtn.setWeightSum(2.0f);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT,
                    ViewGroup.
                            LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 30, 0, 30);
            lnrlayoutBtn.setLayoutParams(params2);


            TextView cancelBtn = new TextView(activity);
            cancelBtn.setText("Not Now");
            cancelBtn.setTextSize(20);
            cancelBtn.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.
                            LayoutParams.WRAP_CONTENT,
                    1.0f));
            cancelBtn.setTextColor(Color.parseColor("#009688"));
            cancelBtn.setGravity(Gravity.CENTER);
            cancelBtn.setTypeface(Typeface.DEFAULT_BOLD);
            lnrlayoutBtn.addView(cancelBtn);


            TextView okBtn = new TextView(activity);
            okBtn.setText("Continue");
            okBtn.setTextSize(20);
            okBtn.setTypeface(Typeface.DEFAULT_BOLD);
            okBtn.setGravity(Gravity.CENTER);
            okBtn.setTextColor(Color.parseColor("#009688"));
            okBtn.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.
                            LayoutParams.WRAP_CONTENT,
                    1.0f));
            lnrlayoutBtn.addView(okBtn);
            lnrlayout.addView(lnrlayoutBtn);

            dialog.setContentView(lnrlayout);

            txt.setText(message);

            // "Not Now" only toasts; pendingRequest stays set, and nothing reaches the callbacks.
            cancelBtn.setOnClickListener(new DismissAndToastListener(dialog, activity, toastMessage));


            // "Continue" dismisses the dialog and then requests permission with code 33.
            okBtn.setOnClickListener(new DismissAndRequestListener(dialog, activity, permission));
            dialog.show();
        } else {
            // Direct request when no rationale is due; its result comes back through
            // onRequestPermissionsResult as code 33.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 33);
        }
    }
}
