/*
 * On click, stores the activity's imagePath as the background image preference with fromWallpaper
 * set to false, then opens the system live-wallpaper preview for the SunsetClock service; nothing
 * happens while imagePath is null.
 */
package com.velradex.all.smart.tools;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

class WallpaperClickListener implements View.OnClickListener {
	final ShareActivity activity;

	WallpaperClickListener(ShareActivity shareActivity) {
		this.activity = shareActivity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.imagePath != null) {
			SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
			edit.putString(Constants.bgImagePrefKey, this.activity.imagePath);
			edit.putBoolean("fromWallpaper", false);
			// apply updates the in-memory preferences at once, so readers in this process see the
			// new path before the preview starts.
			edit.apply();
			Intent intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			String name = SunsetClock.class.getPackage().getName();
			String canonicalName = SunsetClock.class.getCanonicalName();
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(name, canonicalName));
			// Request code 0 identifies this launch when its result comes back to the activity.
			this.activity.startActivityForResult(intent, 0);
		}
	}
}
