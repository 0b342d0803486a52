/*
 * Once the container has been laid out, makes it a centered square whose side is the smaller
 * screen dimension, then adds the activity's scanner view to it.
 */
package com.velradex.all.smart.tools.qrcode;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class ScannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	ViewGroup container;
	SimpleScannerActivity activity;
	ScannerLayoutListener(SimpleScannerActivity activity,ViewGroup container)
	{
		
		this.activity = activity;
		this.container = container;
	}
	@Override
	public void onGlobalLayout()
	{
		// Removed first so this runs only once; a later layout pass would otherwise add the same
		// scanner view again, and a view that already has a parent cannot be added.
		container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		DisplayMetrics displaymetrics =activity.getResources().getDisplayMetrics();
		// Example: a 1080 by 1920 pixel screen gives a 1080 by 1080 square.
		int size = activity.min(displaymetrics.widthPixels, displaymetrics.heightPixels);
		FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams(size, size);
		layoutParams.gravity = Gravity.CENTER;
		container.setLayoutParams(layoutParams);
		container.addView(activity.scanner);
	}
}
