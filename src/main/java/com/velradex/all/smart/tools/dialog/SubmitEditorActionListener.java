/*
 * Submits a TextInputDialog's text on any keyboard editor action, whatever the action id or key
 * event.
 */
package com.velradex.all.smart.tools.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener {

    final TextInputDialog fragment;

    SubmitEditorActionListener(TextInputDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        fragment.submit();
        // Returning true marks the action as handled, even when validation rejects the text.
        return true;
    }
}
