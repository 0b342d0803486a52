package com.velradex.all.smart.tools.dialog;

import android.view.View;

/**
 * Forwards a click on this view to the chooser's up-button handler.
 */
class ChooserUpClickListener implements View.OnClickListener {

    final DirectoryChooser chooser;

    ChooserUpClickListener(DirectoryChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        chooser.onUpButtonClick();
    }
}
