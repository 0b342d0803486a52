/*
 * Handles an alarm-firing broadcast. It first sends a broadcast to AlarmServiceBroadcastReciever,
 * then starts AlarmWakeLock, turns the "alarm" byte array extra back into an Alarm, and opens
 * AlarmAlertActivity in a new task with it. Decoding goes through an ObjectInputStream whose
 * resolveClass passes every class named in the data through isAlarmType and stops reading at the
 * first class that fails.
 */
package com.velradex.all.smart.tools.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class AlarmAlertBroadcastReciever extends BroadcastReceiver {

    /**
     * Allows arrays by element type, primitives, classes from the boot loader, and classes whose
     * names start with Alarm's package, e.g. "com.velradex.all.smart.tools.alarm." (subpackages also
     * match).
     */
    private static boolean isAlarmType(Class<?> type) {
        Class<?> c = type;
        // Arrays are judged by their innermost element type, so Alarm[][] is checked as Alarm.
        while (c.isArray()) {
            c = c.getComponentType();
        }
        if (c.isPrimitive()) {
            return true;
        }
        ClassLoader loader = c.getClassLoader();
        if (loader == null || loader == Object.class.getClassLoader()) {
            return true;
        }
        String alarmName = Alarm.class.getName();
        // The kept trailing dot means a class in a package such as "...alarms" does not match.
        String alarmPackage = alarmName.substring(0, alarmName.lastIndexOf('.') + 1);
        return c.getName().startsWith(alarmPackage);
    }

    private Object deserializeAlarm(byte[] buffer) throws IOException, ClassNotFoundException {

        ObjectInputStream ois = null;
        try {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(buffer);
            ois = new ObjectInputStream(byteIn) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Called for each class descriptor in the stream, including the classes of
                    // nested fields. A rejection makes readObject throw InvalidClassException.
                    Class<?> type = super.resolveClass(desc);
                    if (!isAlarmType(type)) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in alarm data");
                    }
                    return type;
                }
            };
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ois.readObject();
    }


    @Override
    public void onReceive(Context context, Intent intent) {


        try {
            // Sent before the alarm is decoded, so this broadcast goes out even when the data
            // cannot be read.
            Intent scheduleIntent = new Intent(context, AlarmServiceBroadcastReciever.class);
            context.sendBroadcast(scheduleIntent, null);

            AlarmWakeLock.start(context);

            Alarm alarm = null;
            try {
                // A rejected class or malformed bytes end here as an IOException, leaving alarm
                // null, and the activity is still started. A missing extra instead fails while the
                // stream is being built and is caught by the outer handler, so no activity starts.
                alarm = (Alarm) deserializeAlarm(intent.getByteArrayExtra("alarm"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            Intent i = new Intent(context, AlarmAlertActivity.class);
            i.putExtra("alarm", alarm);
            // Needed because the activity is started from a receiver context rather than from an
            // activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
