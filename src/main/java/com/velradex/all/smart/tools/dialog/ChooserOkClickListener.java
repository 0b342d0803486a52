package com.velradex.all.smart.tools.dialog;

import android.view.View;

/**
 * Forwards a click on this view to the chooser's OK-button handler.
 */
class ChooserOkClickListener implements View.OnClickListener {

    final DirectoryChooser chooser;

    ChooserOkClickListener(DirectoryChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        chooser.onOkButtonClick();
    }
}
