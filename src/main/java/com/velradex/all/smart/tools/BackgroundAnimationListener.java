/*
 * Resets the activity's toolbar background to the colour from
 * SlideSideMenuExampleActivity.getPrimaryColor once a view Animation finishes; start and repeat do
 * nothing. BackgroundAnimatorListener does the same for the Animator API.
 */
package com.velradex.all.smart.tools;

import android.view.animation.Animation;

class BackgroundAnimationListener implements Animation.AnimationListener {
	final SlideSideMenuExampleActivity activity;

	BackgroundAnimationListener(SlideSideMenuExampleActivity slideSideMenuExampleActivity) {
		this.activity = slideSideMenuExampleActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.toolbar.setBackgroundColor(SlideSideMenuExampleActivity.getPrimaryColor(this.activity.getApplicationContext()));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
