package com.velradex.all.smart.tools.dialog;

import android.view.View;

/**
 * Forwards a click on this view to the chooser's second-button handler.
 */
class ChooserSecondClickListener implements View.OnClickListener {

    final DirectoryChooser chooser;

    ChooserSecondClickListener(DirectoryChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        chooser.onSecondButtonClick();
    }
}
