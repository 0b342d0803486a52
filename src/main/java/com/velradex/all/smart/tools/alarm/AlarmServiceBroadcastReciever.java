/*
 * Broadcast receiver whose only job is to start AlarmService for any intent it receives; a failure
 * to start the service is printed and otherwise ignored.
 */
package com.velradex.all.smart.tools.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts AlarmService, which schedules the next active alarm.
 */
public class AlarmServiceBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, AlarmService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
