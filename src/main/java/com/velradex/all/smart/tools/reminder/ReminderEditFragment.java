/*
 * newInstance puts the reminder id in the arguments, with 0 meaning a new reminder. onCreateView
 * opens the database, fills the fields and calendar from an existing row and wires the date, time
 * and save buttons. calendar is the shared state: the pickers start from it, updateDate and
 * updateTime show it, and save stores and schedules its time. The listeners get this fragment, and
 * updateDate and updateTime are package-visible.
 */
package com.velradex.all.smart.tools.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velradex.all.smart.tools.DatePickerFragment;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.TimePickerFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Edits one reminder (a new one when no id is given): title, body, date and time. Save stores it in
 * ReminderDatabase, schedules it with AlarmManager to OnAlarmReceiver and tells the list.
 */
public class ReminderEditFragment extends Fragment {
	private static final String ARG_ID = "_id";
	/**
	 * Locale.US keeps the stored digits and format the same on every device, so parsing and
	 * formatting match.
	 */
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

	/**
	 * Starts at the current time, which is what a new reminder shows.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * 0 means not yet saved; after the first save it holds the new row id, so saving again updates
	 * that row.
	 */
	private long id;
	private EditText titleText;
	private EditText bodyText;
	private Button dateButton;
	private Button timeButton;
	private ReminderDatabase database;

	public static ReminderEditFragment newInstance() {
		// 0 is never a row id, because AUTOINCREMENT ids start at 1.
		return newInstance(0);
	}

	public static ReminderEditFragment newInstance(long id) {
		ReminderEditFragment fragment = new ReminderEditFragment();
		Bundle args = new Bundle();
		args.putLong(ARG_ID, id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reminder_edit, container, false);
		titleText = view.findViewById(R.id.reminder_title);
		bodyText = view.findViewById(R.id.reminder_body);
		dateButton = view.findViewById(R.id.reminder_date);
		timeButton = view.findViewById(R.id.reminder_time);
		// Opened before the query below, as every database call needs it.
		database = new ReminderDatabase(getActivity()).open();
		// A fragment created without arguments is treated as a new reminder.
		id = getArguments() == null ? 0 : getArguments().getLong(ARG_ID);
		if (id > 0) {
			Cursor cursor = database.query(id);
			// An unknown id gives an empty cursor, leaving the fields blank and the calendar at
			// now.
			if (cursor.getCount() > 0) {
				titleText.setText(cursor.getString(cursor.getColumnIndex(ReminderDatabase.KEY_TITLE)));
				bodyText.setText(cursor.getString(cursor.getColumnIndex(ReminderDatabase.KEY_BODY)));
				try {
					calendar.setTime(new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US)
							.parse(cursor.getString(cursor.getColumnIndex(ReminderDatabase.KEY_DATE_TIME))));
				} catch (ParseException e) {
					// Stored text that cannot be parsed leaves the calendar at the current time.
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		// Fills both buttons from the calendar, for new reminders too.
		updateDate();
		updateTime();
		dateButton.setOnClickListener(v -> {
			DatePickerFragment picker = new DatePickerFragment();
			Bundle args = new Bundle();
			args.putInt("year", calendar.get(Calendar.YEAR));
			// Calendar.MONTH is zero-based and is passed on unchanged.
			args.putInt("month", calendar.get(Calendar.MONTH));
			args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
			picker.setArguments(args);
			picker.setOnDateSetListener(new ReminderDateListener(this));
			picker.show(getParentFragmentManager(), "datePicker");
		});
		timeButton.setOnClickListener(v -> {
			TimePickerFragment picker = new TimePickerFragment();
			Bundle args = new Bundle();
			// HOUR_OF_DAY is the 24-hour value, 0 to 23.
			args.putInt("hours", calendar.get(Calendar.HOUR_OF_DAY));
			args.putInt("minutes", calendar.get(Calendar.MINUTE));
			picker.setArguments(args);
			picker.setOnTimeSetListener(new ReminderTimeListener(this));
			picker.show(getParentFragmentManager(), "timePicker");
		});
		view.findViewById(R.id.reminder_save).setOnClickListener(v -> save());
		return view;
	}

	void updateDate() {
		// Weekday, month, day and year in the device's language; only this label follows the
		// locale.
		dateButton.setText(new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault()).format(calendar.getTime()));
	}

	void updateTime() {
		timeButton.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime()));
	}

	private void save() {
		// The title is trimmed, so a title of only spaces counts as empty; the body is kept as
		// typed.
		String title = titleText.getText().toString().trim();
		String body = bodyText.getText().toString();
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(getActivity(), "Enter a title for the reminder.", Toast.LENGTH_SHORT).show();
			return;
		}
		// Seconds and milliseconds are zeroed, so the alarm fires at the start of the chosen
		// minute, matching the minute-level stored text.
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		String dateTime = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(calendar.getTime());
		if (id > 0) {
			database.update(id, title, body, dateTime);
		} else {
			// insert returns the new row id, which becomes the alarm's request code and intent
			// extra.
			id = database.insert(title, body, dateTime);
		}
		// AlarmManager delivers an alarm whose time has already passed right away.
		schedule(getActivity(), id, title, body, calendar.getTimeInMillis());
		((ReminderListActivity) getActivity()).onReminderSaved();
	}

	/** One alarm per reminder: the request code is the id, so saving again replaces it. */
	private static void schedule(Context context, long id, String title, String body, long when) {
		Intent intent = new Intent(context, OnAlarmReceiver.class);
		intent.putExtra("_id", id);
		intent.putExtra("title", title);
		intent.putExtra("body", body);
		// The long id is cast to an int request code. FLAG_UPDATE_CURRENT swaps the extras of an
		// existing matching PendingIntent, so an edited title or body reaches the receiver.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device; on API 19 and later, set delivers
		// inexactly.
		alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
	}
}
