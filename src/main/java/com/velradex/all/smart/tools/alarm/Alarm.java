/*
 * A serializable alarm record holding the time of day, a sorted set of repeat days, the tone URI
 * string and the vibrate and active flags. getAlarmTime computes the next future moment at that
 * hour and minute on an allowed day. The message methods and schedule build on that result.
 * schedule serializes the whole object into the broadcast intent and sets an exact wake-up alarm.
 */
package com.velradex.all.smart.tools.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * One stored alarm: its time of day, the week days it repeats on, the tone and the vibrate flag.
 * An id below 1 means the alarm has not been stored yet.
 */
public class Alarm implements Serializable {

    /**
     * Ordinal order matches Calendar's DAY_OF_WEEK minus one, which getAlarmTime relies on.
     */
    public enum DayOfWeek {
        SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

        @Override
        public String toString() {
            // Capitalises only the first letter, e.g. MONDAY becomes "Monday".
            return name().charAt(0) + name().substring(1).toLowerCase(Locale.US);
        }
    }

    private int id;
    private boolean active = true;
    private String alarmName = "Alarm";
    private Calendar alarmTime = Calendar.getInstance();
    /**
     * A new alarm repeats on all seven days; the TreeSet keeps them in enum order, Sunday first.
     */
    private TreeSet<DayOfWeek> days = new TreeSet<>(java.util.Arrays.asList(DayOfWeek.values()));
    private String alarmTonePath;
    private boolean vibrate = true;

    public Alarm() {
        Uri tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Uses an empty string when the system has no default alarm tone.
        alarmTonePath = tone != null ? tone.toString() : "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getAlarmActive() {
        return active;
    }

    public void setAlarmActive(boolean active) {
        this.active = active;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    /**
     * The next moment, later than now, at the stored hour and minute on one of the chosen days.
     */
    public Calendar getAlarmTime() {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, alarmTime.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, alarmTime.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time equal to or earlier than now moves to tomorrow. For example, at 08:30 an alarm
        // set for 07:00 starts from 07:00 the next day.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Calendar numbers the days from SUNDAY = 1, DayOfWeek from SUNDAY = 0.
        while (!days.contains(DayOfWeek.values()[next.get(Calendar.DAY_OF_WEEK) - 1])) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next;
    }

    public void setAlarmTime(Calendar alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmTimeString() {
        // Two-digit, 24-hour form, e.g. 7:05 becomes "07:05".
        return String.format(Locale.US, "%02d:%02d", alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE));
    }

    public DayOfWeek[] getDays() {
        return days.toArray(new DayOfWeek[0]);
    }

    public void addDay(DayOfWeek day) {
        days.add(day);
    }

    public void removeDay(DayOfWeek day) {
        days.remove(day);
    }

    public String getRepeatDaysString() {
        // All seven days present gives "Every day"; otherwise the days are listed.
        if (days.size() == DayOfWeek.values().length) {
            return "Every day";
        }
        List<String> names = new ArrayList<>();
        for (DayOfWeek day : days) {
            // Three-letter form, e.g. "Mon", in Sunday-first order.
            names.add(day.toString().substring(0, 3));
        }
        return android.text.TextUtils.join(", ", names);
    }

    public String getAlarmTonePath() {
        return alarmTonePath;
    }

    public void setAlarmTonePath(String alarmTonePath) {
        this.alarmTonePath = alarmTonePath;
    }

    public String getTonePath() {
        return alarmTonePath;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public String getTimeUntilNextAlarmMessage() {
        // Adding 59999 before the division rounds up to whole minutes. For example, 90.5 minutes
        // left becomes 91, giving 0 days, 1 hour and 31 minutes.
        long minutes = (getAlarmTime().getTimeInMillis() - System.currentTimeMillis() + 59999) / 60000;
        long hours = minutes / 60;
        return String.format(Locale.US, "Alarm will sound in %d days, %d hours and %d minutes",
                hours / 24, hours % 24, minutes % 60);
    }

    public String getScheduleMessage() {
        if (!active) {
            return "Alarm saved; it is off";
        }
        return getTimeUntilNextAlarmMessage();
    }

    /**
     * Sets the alert broadcast for getAlarmTime(), with this alarm serialized under "alarm".
     * Request code 0 means it replaces any earlier one, as AlarmService's cancel expects.
     */
    public void schedule(Context context) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Every field must be serializable; Calendar, TreeSet and the enum are.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        }
        Intent intent = new Intent(context, AlarmAlertBroadcastReciever.class);
        intent.putExtra("alarm", bytes.toByteArray());
        // FLAG_CANCEL_CURRENT drops any pending intent that matches this one and creates a new one
        // with these extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, getAlarmTime().getTimeInMillis(), pendingIntent);
    }
}
