/*
 * Listener that, once an animation ends, scrolls the activity's listScroll so that the row for the
 * selected category is brought toward the top. It reads selectedCategory and the row views from
 * the ConversionActivity it was given, computes the row's vertical offset, and calls
 * smoothScrollTo. Start and repeat events are ignored.
 */
package com.velradex.all.smart.tools.conversion;

import android.view.View;
import android.view.animation.Animation;

class ExpandListener implements Animation.AnimationListener {

    final ConversionActivity activity;

    ExpandListener(ConversionActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing needs to happen when the animation starts or repeats, because only its end triggers
     * the scroll.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // The offset is the top of the row's grandparent within its own parent plus the row's
            // top within its parent: a grandparent top of 800 and a row top of 40 give a scroll
            // target of y 840.
            int destination = 0;

            // Each value from 2 to 14 picks exactly one row view to measure.
            switch (activity.selectedCategory) {
                case 2:
                    destination +=
                            ((View) activity.cookingRow.getParent().getParent()).getTop()
                                    + activity.cookingRow.getTop();
                    break;
                case 3:
                    destination +=
                            ((View) activity.storageRow.getParent().getParent()).getTop()
                                    + activity.storageRow.getTop();
                    break;
                case 4:
                    destination +=
                            ((View) activity.energyRow.getParent().getParent()).getTop()
                                    + activity.energyRow.getTop();
                    break;
                case 5:
                    destination +=
                            ((View) activity.fuelRow.getParent().getParent()).getTop()
                                    + activity.fuelRow.getTop();
                    break;
                case 6:
                    destination +=
                            ((View) activity.lengthRow.getParent().getParent()).getTop()
                                    + activity.lengthRow.getTop();
                    break;
                case 7:
                    destination +=
                            ((View) activity.massRow.getParent().getParent()).getTop()
                                    + activity.massRow.getTop();
                    break;
                case 8:
                    destination +=
                            ((View) activity.powerRow.getParent().getParent()).getTop()
                                    + activity.powerRow.getTop();
                    break;
                case 9:
                    destination +=
                            ((View) activity.pressureRow.getParent().getParent()).getTop()
                                    + activity.pressureRow.getTop();
                    break;
                case 10:
                    destination +=
                            ((View) activity.speedRow.getParent().getParent()).getTop()
                                    + activity.speedRow.getTop();
                    break;
                case 11:
                    destination +=
                            ((View) activity.temperatureRow.getParent().getParent()).getTop()
                                    + activity.temperatureRow.getTop();
                    break;
                case 12:
                    destination +=
                            ((View) activity.timeRow.getParent().getParent()).getTop()
                                    + activity.timeRow.getTop();
                    break;
                case 13:
                    destination +=
                            ((View) activity.torqueRow.getParent().getParent()).getTop()
                                    + activity.torqueRow.getTop();
                    break;
                case 14:
                    destination +=
                            ((View) activity.volumeRow.getParent().getParent()).getTop()
                                    + activity.volumeRow.getTop();
                    break;
                // Values outside 2 to 14 leave destination at 0, so every one of them except 1
                // scrolls back to the top.
                default:
                    destination = 0;

            }

            // Category 1 is the only value that skips scrolling and leaves the current position
            // unchanged.
            if (activity.selectedCategory != 1) {
                activity.listScroll.smoothScrollTo(0, destination);
            }

        } catch (Exception e) {
            // Errors are only printed, so a failure while reading the views leaves the list where
            // it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
