package com.velradex.all.smart.tools.dialog;

import android.view.View;

/**
 * Forwards a click on this view to the chooser's fourth-button handler.
 */
class ChooserFourthClickListener implements View.OnClickListener {

    final DirectoryChooser chooser;

    ChooserFourthClickListener(DirectoryChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        chooser.onFourthButtonClick();
    }
}
