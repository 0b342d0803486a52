/*
 * Click handler for the "Continue" button of PermissionHelper's rationale dialog: it dismisses the
 * dialog, then requests the stored permission.
 */
package com.velradex.all.smart.tools.permission;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class DismissAndRequestListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;
    final String permission;

    DismissAndRequestListener(Dialog dialog, Activity activity, String permission) {
        this.dialog = dialog;
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(View v) {
        try {
            this.dialog.dismiss();
        } finally {
            // The finally block still schedules the request if dismiss throws; the runnable runs
            // 100 ms later on the main looper, after this click returns.
            new Handler(Looper.getMainLooper()).postDelayed(new PermissionRequestRunnable(this), 100);
        }
    }
}
