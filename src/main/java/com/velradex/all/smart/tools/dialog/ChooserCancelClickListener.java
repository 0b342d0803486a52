package com.velradex.all.smart.tools.dialog;

import android.view.View;

/**
 * Forwards a click on this view to the chooser's third-button handler.
 */
class ChooserThirdClickListener implements View.OnClickListener {

    final DirectoryChooser chooser;

    ChooserThirdClickListener(DirectoryChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        chooser.onThirdButtonClick();
    }
}
