package com.velradex.all.smart.tools.emi;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches one EMI input: any edit hides the revealed summary, which no longer matches the inputs,
 * and recomputes the results.
 */
public class EmiTextWatcher implements TextWatcher {

    private final CalculateLoanEMI activity;

    public EmiTextWatcher(CalculateLoanEMI activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.hideResult();
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.calculate();
    }
}
