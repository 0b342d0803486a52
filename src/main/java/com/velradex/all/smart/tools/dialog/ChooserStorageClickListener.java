package com.velradex.all.smart.tools.dialog;

import android.view.View;

/**
 * Forwards a click on this view to the chooser's first-button handler.
 */
class ChooserFirstClickListener implements View.OnClickListener {

    final DirectoryChooser chooser;

    ChooserFirstClickListener(DirectoryChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        chooser.onFirstButtonClick();
    }
}
