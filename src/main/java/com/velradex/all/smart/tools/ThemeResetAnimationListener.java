/*
 * Ends HomeFragment's pre-Lollipop hide animation by repainting the host toolbar with the theme's
 * colorPrimary, resolved through resolveThemeColor, in place of the white set when the animation
 * began; start and repeat do nothing.
 */
package com.velradex.all.smart.tools;

import android.view.animation.Animation;

class ThemeResetAnimationListener implements Animation.AnimationListener {
	final HomeFragment home;

	ThemeResetAnimationListener(HomeFragment homeFragment) {
		this.home = homeFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		((SlideSideMenuExampleActivity) this.home.activity).toolbar.setBackgroundColor(HomeFragment.resolveThemeColor(this.home.activity, R.attr.colorPrimary));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
