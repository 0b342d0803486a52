/*
 * Text watcher on the conversion input; only afterTextChanged acts, and it calls back into the
 * activity.
 */
package com.velradex.all.smart.tools.conversion;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Converts again whenever the "from" value changes.
 */
class InputTextWatcher implements TextWatcher {

    final ConversionActivity activity;

    InputTextWatcher(ConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including deletions that leave the field empty, so convertInput
        // sees each intermediate value.
        activity.convertInput();
    }
}
