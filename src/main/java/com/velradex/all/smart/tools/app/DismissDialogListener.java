/*
 * Dialog button handler that only dismisses the dialog which delivered the click, whichever button
 * was pressed.
 */
package com.velradex.all.smart.tools.app;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
