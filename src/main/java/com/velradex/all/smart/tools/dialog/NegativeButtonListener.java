package com.velradex.all.smart.tools.dialog;

import android.content.DialogInterface;

/**
 * Passes the dialog's stored request code to the listener's negative handler when the cancel button is
 * clicked.
 */
class NegativeButtonListener implements DialogInterface.OnClickListener {

    final MessageDialog owner;

    NegativeButtonListener(MessageDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.listener.onNegative(owner.requestCode);
    }
}
