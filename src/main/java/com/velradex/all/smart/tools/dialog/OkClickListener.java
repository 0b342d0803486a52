/*
 * Runs a TextInputDialog's submit step when its OK button is clicked, the same path as the
 * keyboard action.
 */
package com.velradex.all.smart.tools.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    final TextInputDialog fragment;

    OkClickListener(TextInputDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submit();
    }
}
