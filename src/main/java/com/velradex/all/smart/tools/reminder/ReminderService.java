/*
 * Posts one notification for a reminder from its id, title and body extras, on a high-importance
 * channel on Android 8 and later. Tapping the notification opens ReminderListActivity with the id,
 * once. The id is also the notification id, so a repeat for the same reminder replaces the earlier
 * one.
 */
package com.velradex.all.smart.tools.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.velradex.all.smart.tools.R;

public class ReminderService extends ReminderIntentService
{
	public ReminderService() {
		super("ReminderService");
	}
	@Override
	void handleIntent(Intent intent)
	{
		try
		{
			// Bundle.getLong returns 0 when the key is absent, so a missing id still yields a
			// notification with id 0.
			Long id = intent.getExtras().getLong("_id");
			String title = intent.getExtras().getString("title");
			String body = intent.getExtras().getString("body");
			
			NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);

			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
				// Channels are needed from Android 8 on; the builder below uses the same channel
				// id to post on this channel.
				int importance = NotificationManager.IMPORTANCE_MAX;
				NotificationChannel notificationChannel = new NotificationChannel("All Smart Tools", "All Smart Tools", importance);
				notificationChannel.setDescription(getString(R.string.app_name));
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(Color.RED);
				notificationChannel.setVibrationPattern(new long[]{0,1000, 500, 1000});
				notificationChannel.enableVibration(true);
				notificationManager.createNotificationChannel(notificationChannel);
			}

			Intent i=new Intent(ReminderService.this,ReminderListActivity.class);
			i.putExtra("_id",id);

			// Extras are not part of PendingIntent matching, so the reminder id is the request code
			// that keeps each reminder's intent apart.
			PendingIntent pendingIntent= PendingIntent.getActivity(ReminderService.this,(int) id.longValue(),i,PendingIntent.FLAG_ONE_SHOT);
			NotificationCompat.Builder builder=new NotificationCompat.Builder(ReminderService.this,"All Smart Tools");
			builder.setAutoCancel(true);
			builder.setContentTitle(title);
			builder.setContentText(body);
			builder.setSmallIcon(R.mipmap.smart_tools_icon);
			builder.setPriority(NotificationCompat.PRIORITY_HIGH);
			builder.setContentIntent(pendingIntent);
			builder.setShowWhen(true);

			// The cast keeps the low 32 bits of the id; for example 4294967297 becomes 1.
			notificationManager.notify((int) id.longValue(), builder.build());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
