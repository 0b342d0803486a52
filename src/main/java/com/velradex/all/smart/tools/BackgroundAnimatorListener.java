/*
 * Animator counterpart of BackgroundAnimationListener: when the animator ends, the toolbar
 * background goes back to getPrimaryColor, read through the application context. Cancelling an
 * Animator also reaches onAnimationEnd, so a cancelled animation restores the colour too.
 */
package com.velradex.all.smart.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BackgroundAnimatorListener extends AnimatorListenerAdapter {
	final SlideSideMenuExampleActivity activity;

	BackgroundAnimatorListener(SlideSideMenuExampleActivity slideSideMenuExampleActivity) {
		this.activity = slideSideMenuExampleActivity;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		this.activity.toolbar.setBackgroundColor(SlideSideMenuExampleActivity.getPrimaryColor(this.activity.getApplicationContext()));
	}
}
