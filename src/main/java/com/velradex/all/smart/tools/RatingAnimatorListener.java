/*
 * Reports the bar's current rating to its ratingListener, with false as the last argument, when
 * the animator is cancelled, ends or repeats. Nothing is reported at start, or when no listener is
 * set.
 */
package com.velradex.all.smart.tools;

import android.animation.Animator;

class RatingAnimatorListener implements Animator.AnimatorListener {
	final SimpleRatingBar bar;

	RatingAnimatorListener(SimpleRatingBar simpleRatingBar) {
		this.bar = simpleRatingBar;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// A cancelled Animator also calls onAnimationEnd afterwards, so a cancel reports twice.
		if (this.bar.ratingListener != null) {
			this.bar.ratingListener.onRatingChanged(this.bar, this.bar.rating, false);
		}
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (this.bar.ratingListener != null) {
			this.bar.ratingListener.onRatingChanged(this.bar, this.bar.rating, false);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		if (this.bar.ratingListener != null) {
			this.bar.ratingListener.onRatingChanged(this.bar, this.bar.rating, false);
		}
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}
}
