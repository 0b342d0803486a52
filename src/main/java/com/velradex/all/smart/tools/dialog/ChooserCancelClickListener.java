package com.velradex.all.smart.tools.dialog;

import android.view.View;

/**
 * Forwards a click on this view to the chooser's cancel-button handler.
 */
class ChooserCancelClickListener implements View.OnClickListener {

    final DirectoryChooser chooser;

    ChooserCancelClickListener(DirectoryChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        chooser.onCancelButtonClick();
    }
}
