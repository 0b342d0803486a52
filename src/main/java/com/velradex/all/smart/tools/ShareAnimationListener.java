/*
 * Once an animation ends, shares the activity's file according to activity.shareTarget. Values 1
 * to 4 each send straight to one fixed app package after isPackageInstalled confirms it is
 * present, and show a toast when it is not; 5 opens a system chooser titled with the app name; any
 * other value does nothing. Every send is ACTION_SEND with the URI from getShareUri as
 * EXTRA_STREAM, activity.mimeType as its type and a read grant, and a null URI sends nothing.
 */
package com.velradex.all.smart.tools;

import android.content.Intent;
import android.net.Uri;
import android.view.animation.Animation;
import android.widget.Toast;

class ShareAnimationListener implements Animation.AnimationListener {
	final MyShareActivity activity;

	ShareAnimationListener(MyShareActivity myShareActivity) {
		this.activity = myShareActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Exception e;
		int target = this.activity.shareTarget;
		// The tests are inverted: 1 runs the outermost else at the bottom, 2 the next else inward,
		// 3 the else under the 3 test, 4 the try directly under the 4 test, and 5 the chooser
		// branch.
		if (target != 1) {
			if (target != 2) {
				if (target != 3) {
					if (target != 4) {
						if (target == 5) {
							Uri uri = this.activity.getShareUri();
							if (uri != null) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_STREAM, uri);
								intent.setType(this.activity.mimeType);
								// The read grant lets the receiving app open the content URI
								// without holding its own storage permission.
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								// The chooser lets the user pick any app that handles the type, so
								// no package check is made on this path.
								this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.app_name)));
								return;
							}
							return;
						}
						return;
					}
					try {
						// Checking first shows a toast instead of failing to start an intent aimed
						// at a package that is absent.
						if (this.activity.isPackageInstalled("com.instagram.android")) {
							try {
								Uri uri = this.activity.getShareUri();
								if (uri != null) {
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_SEND);
									intent.setPackage("com.instagram.android");
									intent.putExtra(Intent.EXTRA_STREAM, uri);
									intent.setType(this.activity.mimeType);
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									this.activity.startActivity(intent);
									return;
								}
								return;
							} catch (Exception e2) {
								e2.printStackTrace();
								return;
							}
						} else {
							Toast.makeText(this.activity.getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e3) {
						// Failures from the install check or the toast are kept in e and printed
						// once at the end.
						e = e3;
					}
				} else {
					try {
						if (this.activity.isPackageInstalled("com.twitter.android")) {
							Uri uri = this.activity.getShareUri();
							if (uri != null) {
								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_STREAM, uri);
								intent.setType(this.activity.mimeType);
								intent.setPackage("com.twitter.android");
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								this.activity.startActivity(intent);
								return;
							}
							return;
						}
						Toast.makeText(this.activity.getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_SHORT).show();
						return;
					} catch (Exception e4) {
						e = e4;
					}
				}
			} else {
				try {
					if (this.activity.isPackageInstalled("com.whatsapp")) {
						try {
							Uri uri = this.activity.getShareUri();
							if (uri != null) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_SEND);
								intent.setPackage("com.whatsapp");
								intent.putExtra(Intent.EXTRA_STREAM, uri);
								intent.setType(this.activity.mimeType);
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								this.activity.startActivity(intent);
								return;
							}
							return;
						} catch (Exception e5) {
							e5.printStackTrace();
							return;
						}
					} else {
						Toast.makeText(this.activity.getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e6) {
					e = e6;
				}
			}
		} else {
			try {
				if (this.activity.isPackageInstalled("com.facebook.katana")) {
					try {
						Uri uri = this.activity.getShareUri();
						if (uri != null) {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.putExtra(Intent.EXTRA_STREAM, uri);
							intent.setType(this.activity.mimeType);
							intent.setPackage("com.facebook.katana");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							this.activity.startActivity(intent);
							return;
						}
						return;
					} catch (Exception e7) {
						e7.printStackTrace();
						return;
					}
				} else {
					Toast.makeText(this.activity.getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e8) {
				e = e8;
			}
		}
		// Reached only through the outer catches, since every other path has already returned.
		e.printStackTrace();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
