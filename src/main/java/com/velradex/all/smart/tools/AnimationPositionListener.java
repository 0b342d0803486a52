/*
 * Forwards each animated position value from the PositionAnimator straight to the DiscreteSeekBar
 * given at construction, through setAnimationPosition.
 */
package com.velradex.all.smart.tools;

import com.velradex.all.smart.tools.indicator.animation.PositionAnimator;

class AnimationPositionListener implements PositionAnimator.PositionListener {

    final DiscreteSeekBar seekBar;

    AnimationPositionListener(DiscreteSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationPosition(float position) {
        seekBar.setAnimationPosition(position);
    }
}
