package com.velradex.all.smart.tools.dialog;

import android.view.View;

/**
 * Forwards a click on this view to the chooser's storage-button handler.
 */
class ChooserStorageClickListener implements View.OnClickListener {

    final DirectoryChooser chooser;

    ChooserStorageClickListener(DirectoryChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        chooser.onStorageButtonClick();
    }
}
