/*
 * On an alarm broadcast, copies the reminder's id, title and body from the intent into a start
 * request for ReminderService, after taking a wake lock through ReminderIntentService.
 */
package com.velradex.all.smart.tools.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.util.Log;

public class OnAlarmReceiver extends BroadcastReceiver {
	private static final String TAG = ComponentInfo.class.getCanonicalName();
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d(TAG, "Received wake up from alarm manager.");
		try
		{
			// getExtras() is null when the intent carries no extras; the resulting exception is
			// caught and the service is not started.
			long id = intent.getExtras().getLong("_id");
			String title = intent.getExtras().getString("title");
			String body = intent.getExtras().getString("body");
			ReminderIntentService.acquireWakeLock(context);
			Intent autoStart = new Intent(context, ReminderService.class);
			autoStart.putExtra("_id", id);
			autoStart.putExtra("title", title);
			autoStart.putExtra("body", body);
			context.startService(autoStart);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
