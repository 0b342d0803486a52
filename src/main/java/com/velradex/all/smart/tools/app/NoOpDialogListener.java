/*
 * Dialog button handler that takes no action on click, leaving only the dialog's built-in handling
 * to run.
 */
package com.velradex.all.smart.tools.app;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoOpDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No operation
    }
}
