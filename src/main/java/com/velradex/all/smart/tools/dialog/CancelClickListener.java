package com.velradex.all.smart.tools.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final TextInputDialog fragment;

    CancelClickListener(TextInputDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Calls ma without notifying the submit listener.
        fragment.ma();
    }
}
