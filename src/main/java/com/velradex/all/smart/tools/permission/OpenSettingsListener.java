/*
 * Dialog button handler that opens this app's system settings page through
 * PermissionHelper.openAppSettings; showErrorDialog attaches it to its OK button.
 */
package com.velradex.all.smart.tools.permission;

import android.app.Activity;
import android.content.DialogInterface;

final class OpenSettingsListener implements android.content.DialogInterface.OnClickListener {
    final Activity activity;

    OpenSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openAppSettings(this.activity);
    }
}
