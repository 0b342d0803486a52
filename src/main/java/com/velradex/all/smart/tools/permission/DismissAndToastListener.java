/*
 * Click handler for the "Not Now" button of PermissionHelper's rationale dialog: it dismisses the
 * dialog and shows the stored message as a short toast, without requesting anything.
 */
package com.velradex.all.smart.tools.permission;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

final class DismissAndToastListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;
    final String message;

    DismissAndToastListener(Dialog dialog, Activity activity, String message) {
        this.dialog = dialog;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
