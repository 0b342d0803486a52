/*
 * Runnable that resumes the activity's scanner camera preview, passing the activity back as result
 * handler.
 */
package com.velradex.all.smart.tools.qrcode;

class ScanStarter  implements Runnable
{
	SimpleScannerActivity  activity;
	
	ScanStarter(SimpleScannerActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		activity.scanner.resumeCameraPreview(activity);
	}
}
