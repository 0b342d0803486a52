package com.velradex.all.smart.tools.exitpage_new;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Swaps between rateUsText and rateUsLayout. The branch depends only on whether the text is
 * currently VISIBLE, and the hide listeners flip that after each reveal. Views must already be
 * laid out, which is why the first run is posted through rateUsLayout.post.
 */
class
RevealRunnable implements Runnable {
    final ExitActivity activity;

    RevealRunnable(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.rateUsText.getVisibility() == View.VISIBLE) {
                // Toggle to the RateUs layout
                activity.rateUsLayout.bringToFront();
                activity.rateUsLayout.setVisibility(View.INVISIBLE);

                // Circular reveal needs API 21, so below that the swap happens instantly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (activity.rateUsText.getVisibility() == View.VISIBLE) {
                        activity.rateUsText.setVisibility(View.GONE);
                    }
                    activity.rateUsLayout.setVisibility(View.VISIBLE);
                    // Run the next reveal
                    return;
                }

                try {
                    // The reveal grows from the middle of the left edge. A radius of twice the
                    // width covers the view: a view 300 px wide and 100 px tall gets 600, beyond
                    // the far corner at about 316.
                    int cx= 0;
                    int cy= activity.rateUsLayout.getHeight()/2;
                    float finalRadius = 2* activity.rateUsLayout.getWidth();

                    // create the animator for this view
                    Animator anim = ViewAnimationUtils.createCircularReveal(activity.rateUsLayout,
                            cx, cy, 0, finalRadius);

                    // Set the duration
                    anim.setDuration(1000);

                    // Make the view visible now
                    activity.rateUsLayout.setVisibility(View.VISIBLE);

                    // Start animation
                    anim.start();

                    // set a listener to hide the view after the animation ends
                    anim.addListener(new HideRateUsListener(this));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Make sure that the TextView is in the foreground
                activity.rateUsText.bringToFront();
                activity.rateUsText.setVisibility(View.INVISIBLE);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (activity.rateUsLayout.getVisibility() == View.VISIBLE) {
                        activity.rateUsLayout.setVisibility(View.GONE);
                    }
                    activity.rateUsText.setVisibility(View.VISIBLE);
                    // Run the next reveal
                    return;
                }

                try {
                    int cx = 0;
                    int cy = activity.rateUsText.getHeight() / 2;
                    float finalRadius = 2 * activity.rateUsText.getWidth();

                    // create the animator for this view
                    Animator anim = ViewAnimationUtils.createCircularReveal(activity.rateUsText,
                            cx, cy, 0, finalRadius);

                    // Set the duration
                    anim.setDuration(1000);

                    // Make the view visible now
                    activity.rateUsText.setVisibility(View.VISIBLE);

                    // Start animation
                    anim.start();

                    // set a listener to hide the view after the animation ends
                    anim.addListener(new HideRateLayoutListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Runs even after an early return or an exception, so the swap repeats every 1500 ms
            // until cancelRevealCallbacks or onDestroy clears revealHandler.
            activity.revealHandler.postDelayed(
                    activity.revealRunnable, 1500);
        }
    }
}
