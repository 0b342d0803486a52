/*
 * Animates a WaveView with one AnimatorSet of three ObjectAnimators played together: a wave shift
 * that repeats forever at a steady speed, a water-level rise that slows as it ends, and an
 * amplitude that swells and shrinks forever. Each animator sets a named float property on the
 * view, so the view must have a matching setter for each one. The constructor builds the set from
 * the current level, but nothing runs until startAnimation is called. A level change ends the old
 * set, builds a new one and starts it, so the level rises from empty each time.
 */
package com.velradex.all.smart.tools.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimationController {
    private WaveView waveView;
    private AnimatorSet animatorSet;
    /**
     * Percentage from 0 to 100; it starts at 0, so the first set's level animator runs from 0 to
     * 0.
     */
    private int waterLevel = 0;

    public WaveAnimationController(WaveView waveView) {
        this.waveView = waveView;
        initAnimators();
    }

    private void initAnimators() {
        List<Animator> animatorList = new ArrayList<>();

        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView,
                "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        // The target ratio is fixed when the set is built, so a new level needs a new set; for
        // level 40 the ratio goes from 0 to 0.4 over ten seconds.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView,
                "waterLevelRatio", 0f, waterLevel/100.0f);
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waterLevelAnim);

        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView,
                "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
    }

    public void cancelAnimation(){
        if(animatorSet != null)
            animatorSet.end();
    }

    // sets the water level (0 to 100)
    public void setWaterLevel(int level){
        // checking level validity
        if(level >= 0 && level <= 100) {
            // Values outside 0 to 100 are ignored, but the set is still rebuilt and restarted with
            // the previous level.
            waterLevel = level;
        }
        // canceling active animatorset before
        // reinitializing them with new level
        cancelAnimation();
        initAnimators();
        startAnimation();

    }

    public void startAnimation(){
        waveView.setShowWave(true);
        if(animatorSet != null)
            animatorSet.start();
    }
}
