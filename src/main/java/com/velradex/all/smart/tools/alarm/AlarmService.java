/*
 * Picks the earliest active alarm from AlarmStorage and calls its schedule method. When no alarm
 * is active, it cancels the pending alert broadcast by building a matching PendingIntent. It
 * cannot be bound, returns START_NOT_STICKY, and deactivates storage when destroyed.
 */
package com.velradex.all.smart.tools.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AlarmService extends Service {

    private Alarm findNextAlarm() {

        // Active alarms ordered by their trigger time
        Set<Alarm> treeSet = new TreeSet<>((lhs, rhs) -> {
            try {

                // The sign of the long difference is returned rather than casting it to int, so
                // gaps beyond the int range still order correctly.
                long diff = lhs.getAlarmTime().getTimeInMillis() - rhs.getAlarmTime().getTimeInMillis();

                if (diff > 0) {
                    return 1;
                }

                if (diff < 0) {
                    return -1;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });

        List<Alarm> alarms = null;

        try {
            AlarmStorage.init(getApplicationContext());
            alarms = AlarmStorage.getAlarms();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (alarms != null) {
            for (Alarm alarm : alarms) {
                try {
                    if (alarm.isActive()) {
                        treeSet.add(alarm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A TreeSet iterates in ascending order, so its first element has the earliest time.
        if (treeSet.iterator()
                .hasNext()) {
            return treeSet.iterator()
                    .next();
        } else {
            return null;
        }


    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(AlarmService.class.getSimpleName(), "onCreate()");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            AlarmStorage.deactivate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(AlarmService.class.getSimpleName(), "onStartCommand()");

        Alarm alarm = findNextAlarm();

        try {
            if (alarm != null) {
                alarm.schedule(getApplicationContext());
                Log.d(getClass().getSimpleName(), alarm.getTimeUntilNextAlarmMessage());
            } else {
                // No active alarm left: cancel any pending alert broadcast
                Intent alertIntent = new Intent(getApplicationContext(), AlarmAlertBroadcastReciever.class);
                // PendingIntent matching ignores extras, so the placeholder alarm does not affect
                // which pending broadcast is found. FLAG_CANCEL_CURRENT also cancels any existing
                // broadcast with the same request code 0 and target.
                Alarm dummy = new Alarm();
                alertIntent.putExtra("alarm", dummy);

                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, alertIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);

                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The system does not restart the service if it is killed, so scheduling happens only when
        // the service is explicitly started.
        return START_NOT_STICKY;
    }
}
