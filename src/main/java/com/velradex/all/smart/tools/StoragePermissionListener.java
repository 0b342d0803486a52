package com.velradex.all.smart.tools;

import com.velradex.all.smart.tools.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * For every outcome except a partial result, the selected menu action still runs, so it must cope
 * without storage access.
 */
class StoragePermissionListener implements PermissionHelper.PermissionCallbacks {
	final SlideSideMenuExampleActivity activity;

	StoragePermissionListener(SlideSideMenuExampleActivity slideSideMenuExampleActivity) {
		this.activity = slideSideMenuExampleActivity;
	}

	@Override
	public void onPermissionsGranted() {
		this.activity.handleMenuItem(this.activity.selectedMenuItem);
		this.activity.maybeStartAds();
	}

	@Override
	public void onPartialResult(ArrayList<PermissionHelper.PermissionType> arrayList) {
		Iterator<PermissionHelper.PermissionType> it = arrayList.iterator();
		while (it.hasNext()) {
			PermissionHelper.PermissionType next = it.next();
			// maybeStartAds runs once per READ or WRITE entry, so both together call it twice.
			if (next == PermissionHelper.PermissionType.READ || next == PermissionHelper.PermissionType.WRITE) {
				this.activity.maybeStartAds();
			}
		}
	}

	@Override
	public void onPermissionsDenied() {
		this.activity.handleMenuItem(this.activity.selectedMenuItem);
	}

	@Override
	public void onPermissionsBlocked() {
		this.activity.handleMenuItem(this.activity.selectedMenuItem);
	}

	@Override
	public void onRationaleDeclined() {
		this.activity.handleMenuItem(this.activity.selectedMenuItem);
	}

	@Override
	public void onSettingsReturned() {
		this.activity.handleMenuItem(this.activity.selectedMenuItem);
	}

	@Override
	public void onRequestCancelled() {
		this.activity.handleMenuItem(this.activity.selectedMenuItem);
	}
}
