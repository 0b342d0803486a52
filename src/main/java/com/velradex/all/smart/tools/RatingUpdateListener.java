/*
 * Feeds each animation frame's value into the bar's setRating.
 */
package com.velradex.all.smart.tools;

import android.animation.ValueAnimator;

class RatingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SimpleRatingBar bar;

	RatingUpdateListener(SimpleRatingBar simpleRatingBar) {
		this.bar = simpleRatingBar;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The cast requires a float-valued animator; any other value type throws
		// ClassCastException.
		float floatValue = (Float) valueAnimator.getAnimatedValue();
		this.bar.setRating(floatValue);
	}
}
