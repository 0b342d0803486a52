package com.velradex.all.smart.tools;

import android.animation.Animator;

/**
 * Reports the bar's current rating as not user-initiated when the animation ends, is cancelled or
 * repeats. Start reports nothing, and without a listener nothing happens.
 */
class RatingAnimatorListener implements Animator.AnimatorListener {
	final SimpleRatingBar bar;

	RatingAnimatorListener(SimpleRatingBar simpleRatingBar) {
		this.bar = simpleRatingBar;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		if (this.bar.ratingListener != null) {
			SimpleRatingBar.OnRatingChangeListener onRatingChangeListener = this.bar.ratingListener;
			SimpleRatingBar simpleRatingBar = this.bar;
			onRatingChangeListener.onRatingChanged(simpleRatingBar, simpleRatingBar.rating, false);
		}
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (this.bar.ratingListener != null) {
			SimpleRatingBar.OnRatingChangeListener onRatingChangeListener = this.bar.ratingListener;
			SimpleRatingBar simpleRatingBar = this.bar;
			onRatingChangeListener.onRatingChanged(simpleRatingBar, simpleRatingBar.rating, false);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		if (this.bar.ratingListener != null) {
			SimpleRatingBar.OnRatingChangeListener onRatingChangeListener = this.bar.ratingListener;
			SimpleRatingBar simpleRatingBar = this.bar;
			onRatingChangeListener.onRatingChanged(simpleRatingBar, simpleRatingBar.rating, false);
		}
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}
}
