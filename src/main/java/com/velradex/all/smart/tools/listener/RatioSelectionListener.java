package com.velradex.all.smart.tools.listener;

import android.view.View;

/**
 * Told which preset ratio row was tapped; the adapter has already stored the new selection.
 */
public interface RatioSelectionListener {
    void onRatioSelected(View view, int position);
}
