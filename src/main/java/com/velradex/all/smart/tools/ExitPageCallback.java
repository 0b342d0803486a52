package com.velradex.all.smart.tools;

import com.velradex.all.smart.tools.exitpage_new.listener.ExitPageListener;

/**
 * Once the exit-page ads are downloaded, sets the static exitAdsReady flag; a failed download
 * changes nothing.
 */
class ExitPageCallback implements ExitPageListener {
	final SlideSideMenuExampleActivity activity;

	ExitPageCallback(SlideSideMenuExampleActivity slideSideMenuExampleActivity) {
		this.activity = slideSideMenuExampleActivity;
	}

	@Override
	public void onPositive() {
		SlideSideMenuExampleActivity.exitAdsReady = true;
	}

	@Override
	public void onNegative() {
	}
}
