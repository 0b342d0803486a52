/*
 * Keeps the rating hint looping: each time the hand animation ends while ExitActivity.rating is
 * still 0, it fills the bar to five stars, hides the hand, and 800 ms later resets the bar and
 * restarts the hand, which ends again and repeats. The loop stops once the user picks stars or
 * stopHandAnimation clears handAnimHandler.
 */
package com.velradex.all.smart.tools.exitpage_new;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.velradex.all.smart.tools.SimpleRatingBar;

class
HandAnimationListener implements Animation.AnimationListener {

    final ExitActivity activity;

    HandAnimationListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // Any non-zero rating skips the replay, which breaks the loop.
            if (activity.rating == 0) {
                SimpleRatingBar.AnimationBuilder builder =
                        activity.ratingBar.getAnimationBuilder();
                builder.setRepeatCount(0);
                builder.setInterpolator(new LinearInterpolator());
                builder.setRatingTarget(5.0F);
                builder.start();
                activity.handImage.setVisibility(View.INVISIBLE);

                // After a small delay
                // reset the stars
                // and start the animation again
                activity.handAnimHandler.postDelayed(() -> {
                    // Runs on handAnimHandler so stopHandAnimation can cancel it before it
                    // restarts the hint.
                    activity.ratingBar.setRating(0);
                    activity.handImage.startAnimation(activity.handAnimation);
                    activity.handImage.setVisibility(View.VISIBLE);
                }, 800);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
