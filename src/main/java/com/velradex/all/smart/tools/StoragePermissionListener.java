/*
 * Relays PermissionHelper results back to SlideSideMenuExampleActivity. Each single-permission
 * grant calls onItemClick with activity.selectedMenuItem, so that field must hold the requested
 * item before the permission request starts; the storage grant also calls maybeStartAds.
 */
package com.velradex.all.smart.tools;

import com.velradex.all.smart.tools.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each single grant opens the selected tool; the batch result only starts the exit-page ads.
 */
class StoragePermissionListener implements PermissionHelper.PermissionCallbacks {
	final SlideSideMenuExampleActivity activity;

	StoragePermissionListener(SlideSideMenuExampleActivity slideSideMenuExampleActivity) {
		this.activity = slideSideMenuExampleActivity;
	}

	@Override
	public void onStorageGranted() {
		this.activity.onItemClick(this.activity.selectedMenuItem);
		this.activity.maybeStartAds();
	}

	@Override
	public void onPermissionsGranted(ArrayList<PermissionHelper.PermissionType> arrayList) {
		// maybeStartAds runs once for each READ or WRITE entry, so a list holding both calls it
		// twice; other types and an empty list call nothing.
		Iterator<PermissionHelper.PermissionType> it = arrayList.iterator();
		while (it.hasNext()) {
			PermissionHelper.PermissionType next = it.next();
			if (next == PermissionHelper.PermissionType.READ || next == PermissionHelper.PermissionType.WRITE) {
				this.activity.maybeStartAds();
			}
		}
	}

	@Override
	public void onPhoneStateGranted() {
		this.activity.onItemClick(this.activity.selectedMenuItem);
	}

	@Override
	public void onAudioGranted() {
		this.activity.onItemClick(this.activity.selectedMenuItem);
	}

	@Override
	public void onCameraGranted() {
		this.activity.onItemClick(this.activity.selectedMenuItem);
	}

	@Override
	public void onCalendarGranted() {
		this.activity.onItemClick(this.activity.selectedMenuItem);
	}

	@Override
	public void onPhoneSettingsGranted() {
		this.activity.onItemClick(this.activity.selectedMenuItem);
	}
}
