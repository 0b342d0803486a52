/*
 * Click handler for the cancel button of a TextInputDialog, attached in its onCreateView.
 */
package com.velradex.all.smart.tools.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    /**
     * The dialog to close, set once in the constructor.
     */
    final TextInputDialog fragment;

    CancelClickListener(TextInputDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Dismisses without notifying the submit listener.
        fragment.dismiss();
    }
}
