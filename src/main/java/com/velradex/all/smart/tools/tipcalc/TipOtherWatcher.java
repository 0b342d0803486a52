package com.velradex.all.smart.tools.tipcalc;

/**
 * Watches the tip percentage: a changed percentage makes the shown tip stale, so the result is
 * hidden until the next calculate, as for the amount.
 */
public class TipOtherWatcher extends AmountWatcher {

    public TipOtherWatcher(TipsterActivity activity) {
        super(activity);
    }
}
