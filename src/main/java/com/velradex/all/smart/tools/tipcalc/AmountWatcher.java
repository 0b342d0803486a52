package com.velradex.all.smart.tools.tipcalc;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velradex.all.smart.tools.R;

/**
 * Watches the bill amount: a changed amount makes the shown tip stale, so the result is hidden
 * until the next calculate.
 */
public class AmountWatcher implements TextWatcher {

    private final TipsterActivity activity;

    public AmountWatcher(TipsterActivity activity) {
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
        View result = activity.findViewById(R.id.result_lay);
        if (result != null) {
            result.setVisibility(View.GONE);
        }
    }
}
