package com.velradex.all.smart.tools.dialog;

import android.content.DialogInterface;

/**
 * Passes the dialog's stored request code to the listener's positive handler when the OK button is
 * clicked.
 */
class PositiveButtonListener implements DialogInterface.OnClickListener {

    final MessageDialog owner;

    PositiveButtonListener(MessageDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.listener.onPositive(owner.requestCode);
    }
}
