package com.velradex.all.smart.tools;

import com.velradex.all.smart.tools.exitpage_new.listener.ExitPageListener;

/**
 * Confirming the exit page sets the static running flag; declining changes nothing.
 */
class ExitPageCallback implements ExitPageListener {
	final SlideSideMenuExampleActivity activity;

	ExitPageCallback(SlideSideMenuExampleActivity slideSideMenuExampleActivity) {
		this.activity = slideSideMenuExampleActivity;
	}

	@Override
	public void onPositive() {
		SlideSideMenuExampleActivity.running = true;
	}

	@Override
	public void onNegative() {
	}
}
