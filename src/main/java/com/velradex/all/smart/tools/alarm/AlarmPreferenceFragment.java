/*
 * Edits a single Alarm as a list of setting rows and then stores or deletes it. When the view is
 * created, the alarm comes from the fragment arguments or is a new Alarm. A loader task then reads
 * the system alarm tones into two parallel arrays and builds the six AlarmItem rows into the
 * shared items list. Once it finishes, it attaches an AlarmAdapter and shows the save and delete
 * buttons. The adapter's click handlers open dialogs that write straight into currentAlarm and
 * rebuild items from it. Save and delete pass currentAlarm to AlarmStorage, send a broadcast to
 * AlarmServiceBroadcastReciever, and pop the fragment through AlarmActivity.
 */
package com.velradex.all.smart.tools.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.task.BackgroundTask;
import com.velradex.all.smart.tools.ui.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmPreferenceFragment extends Fragment {

    /**
     * Plays the short ringtone preview chosen in the ringtone dialog. It is created on first use,
     * reset for later previews, and released in onPause.
     */
    MediaPlayer player;
    private RecyclerView recyclerView;
    private Activity activity;
    private Bundle savedArgs;
    /**
     * Rows shown by the adapter, in a fixed order: Active, Label, Set time, Repeat, Ringtone,
     * Vibrate. Both loadAlarmItems and refreshItems clear and refill this list, and
     * getItemViewType depends on this order.
     */
    private List<AlarmItem> items = new ArrayList<>();
    /**
     * Labels for the repeat dialog. A dialog index is used directly as a DayOfWeek ordinal, so
     * this order must match the enum's declaration order.
     */
    private final String dayNames[] = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private LinearLayout buttonLayout;
    private CountDownTimer previewTimer;
    /**
     * Parallel to ringtoneUris: the same index gives the title and the URI of one alarm tone.
     * Index 0 is the silent entry.
     */
    private String[] ringtoneTitles;
    private String[] ringtoneUris;
    /**
     * The alarm being edited. Every row listener mutates this object in place, and the save and
     * delete buttons pass it to AlarmStorage.
     */
    private Alarm currentAlarm;
    /**
     * Kept so that onDestroy can cancel the loader if it is still pending.
     */
    private AlarmLoaderTask loadTask;
    private ProgressBar progressBar;

    /**
     * Stores the alarm under the "alarm" argument key, which onCreateView reads back when the view
     * is built.
     */
    public static AlarmPreferenceFragment newInstance(Alarm alarm) {
        AlarmPreferenceFragment f = new AlarmPreferenceFragment();

        // Supply the alarm as an argument.
        Bundle args = new Bundle();
        args.putSerializable("alarm", alarm);
        f.setArguments(args);


        return f;
    }

    /**
     * Has no arguments, so onCreateView falls back to a new Alarm and the save button creates a
     * record instead of updating one.
     */
    public static AlarmPreferenceFragment createEmpty() {
        return new AlarmPreferenceFragment();
    }

    private void setAdapter(AlarmAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    private void setAlarm(Alarm alarm) {
        this.currentAlarm = alarm;
    }

    /**
     * Rebuilds the six rows from the given alarm, each with its title, summary text, options and
     * current value. The Ringtone row uses ringtoneTitles as its options, so the loader must fill
     * those arrays before calling this. Any exception is printed and leaves the list partly
     * filled.
     */
    private void loadAlarmItems(Alarm currentAlarm) {
        try {

            this.currentAlarm = currentAlarm;
            items.clear();
            items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_ACTIVE, "Active", null, null, currentAlarm.getAlarmActive(), AlarmItem.ItemType.BOOLEAN));
            items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_NAME, "Label", currentAlarm.getAlarmName(), null, currentAlarm.getAlarmName(), AlarmItem.ItemType.STRING));
            items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_TIME, "Set time", currentAlarm.getAlarmTimeString(), null, currentAlarm.getAlarmTime(), AlarmItem.ItemType.TIME));
            items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_REPEAT, "Repeat", currentAlarm.getRepeatDaysString(), dayNames, currentAlarm.getDays(), AlarmItem.ItemType.MULTIPLE_LIST));

            // The stored tone path is resolved through RingtoneManager to get a display title for
            // the Ringtone row summary.
            Uri ringtoneUri = Uri.parse(currentAlarm.getAlarmTonePath()); // initialize Uri here
            Ringtone ringtone = RingtoneManager.getRingtone(getContext(), ringtoneUri);
            // An empty path or an unresolvable ringtone falls back to the first title, the silent
            // entry, with a null value. For example, after choosing "Silent" the path is "", so
            // the summary reads "Silent".
            if (ringtone != null && !currentAlarm.getAlarmTonePath().equalsIgnoreCase("")) {
                items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_TONE, "Ringtone", ringtone.getTitle(getContext()), ringtoneTitles, currentAlarm.getAlarmTonePath(), AlarmItem.ItemType.LIST));
            } else {
                items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_TONE, "Ringtone", getRingtoneTitles()[0], ringtoneTitles, null, AlarmItem.ItemType.LIST));
            }
            items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_VIBRATE, "Vibrate", null, null, currentAlarm.getVibrate(), AlarmItem.ItemType.BOOLEAN));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends an explicit broadcast to AlarmServiceBroadcastReciever after any change to the stored
     * alarms. Failures are only printed.
     */
    private void sendAlarmBroadcast() {
        try {
            Intent alarm = new Intent(activity, AlarmServiceBroadcastReciever.class);
            activity.sendBroadcast(alarm, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String[] getRingtoneTitles() {
        return this.ringtoneTitles;
    }

    private Alarm getAlarm() {
        return currentAlarm;
    }

    /**
     * Cancels the loader on teardown so that it does not go on to touch views of a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //cleanup the background thread
        try {
            if (loadTask != null)
                loadTask.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Releases the preview player whenever the fragment leaves the foreground, so a preview does
     * not keep playing in the background.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            if (player != null)
                player.release();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout, picks the alarm, sets up the RecyclerView with a vertical layout
     * manager, animator and divider, then starts the loader. The adapter is attached later by the
     * loader, not here. `activity` is already set at this point because onAttach runs before
     * onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alarm_preferences, container, false);
        try {

            //load the alarm for this fragment safely
            Bundle args = getArguments();
            // An argument bundle without an "alarm" entry, as from createEmpty, is treated the
            // same as having no arguments.
            if (args != null && args.containsKey("alarm")) {
                setAlarm((Alarm) args.getSerializable("alarm"));
            } else {
                setAlarm(new Alarm());
            }

            //get views
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            buttonLayout = (LinearLayout) view.findViewById(R.id.btnLayout);
            recyclerView = (RecyclerView) view.findViewById(R.id.list);
            LinearLayoutManager llm = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(llm);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                    LinearLayoutManager.VERTICAL, 16));

            //load the list in an async task
            loadTask = new AlarmLoaderTask();
            // The progress bar is shown in onPreExecute. It is hidden and the adapter attached in
            // onPostExecute once the tones and rows are loaded.
            loadTask.execute();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //wire up buttons
        CardView save = (CardView) view.findViewById(R.id.save);
        // Saves and leaves the screen. AlarmStorage is initialised with the activity before each
        // use.
        save.setOnClickListener(v -> {
            try {

                AlarmStorage.init(activity);
                // An id below 1 means the alarm has never been stored, so it is created; otherwise
                // the existing record is updated.
                if (getAlarm().getId() < 1) {
                    AlarmStorage.create(getAlarm());
                }
                else {
                    AlarmStorage.update(getAlarm());
                }
                // The broadcast is sent after the write so the receiver sees the stored state. The
                // toast then shows the alarm's own schedule message before the fragment is popped.
                sendAlarmBroadcast();
                Toast.makeText(activity, getAlarm().getScheduleMessage(), Toast.LENGTH_SHORT).show();
                ((AlarmActivity) requireActivity()).popFragment();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        CardView delete = (CardView) view.findViewById(R.id.delete);
        // Asks for confirmation before deleting. Cancel only dismisses the dialog.
        delete.setOnClickListener(v -> {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete");
                builder.setMessage("Delete this alarm?");
                builder.setPositiveButton("Ok", (dialog, which) -> {
                    try {
                        AlarmStorage.init(activity);
                        // Only alarms that were stored (id 1 or more) are deleted and broadcast.
                        // An unsaved alarm is simply discarded by popping the fragment.
                        if (getAlarm().getId() >= 1) {
                            AlarmStorage.delete(currentAlarm);
                            sendAlarmBroadcast();
                        }
                        ((AlarmActivity) requireActivity()).popFragment();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
                builder.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        });

        return view;
    }

    /**
     * Keeps the hosting Activity, which is used as the context for dialogs, the adapter, the
     * layout manager and broadcasts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            this.activity = (Activity) context;
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Binds the shared items list to two row layouts: a checkbox row for boolean settings and a
     * title/summary row that opens an editing dialog. All edits go to the enclosing fragment's
     * currentAlarm.
     */
    class AlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {
        AlertDialog.Builder dialogBuilder;
        private Context context;
        final AlarmPreferenceFragment fragment = AlarmPreferenceFragment.this;

        AlarmAdapter(Context context, Alarm alarm) {
            setContext(context);
        }

        /**
         * Same rebuild as the fragment's loadAlarmItems, but it resolves ringtone titles with the
         * adapter's own context. Dialog handlers call it after changing currentAlarm and then call
         * notifyDataSetChanged so the summaries reflect the new values.
         */
        private void refreshItems(Alarm currentAlarm) {
            try {

                AlarmPreferenceFragment.this.currentAlarm = currentAlarm;
                items.clear();
                items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_ACTIVE, "Active", null, null, AlarmPreferenceFragment.this.currentAlarm.getAlarmActive(), AlarmItem.ItemType.BOOLEAN));
                items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_NAME, "Label", AlarmPreferenceFragment.this.currentAlarm.getAlarmName(), null, AlarmPreferenceFragment.this.currentAlarm.getAlarmName(), AlarmItem.ItemType.STRING));
                items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_TIME, "Set time", AlarmPreferenceFragment.this.currentAlarm.getAlarmTimeString(), null, AlarmPreferenceFragment.this.currentAlarm.getAlarmTime(), AlarmItem.ItemType.TIME));
                items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_REPEAT, "Repeat", AlarmPreferenceFragment.this.currentAlarm.getRepeatDaysString(), dayNames, AlarmPreferenceFragment.this.currentAlarm.getDays(), AlarmItem.ItemType.MULTIPLE_LIST));

                Uri ringtoneUri = Uri.parse(AlarmPreferenceFragment.this.currentAlarm.getAlarmTonePath()); // initialize Uri here
                Ringtone ringtone = RingtoneManager.getRingtone(this.getContext(), ringtoneUri);
                if (ringtone != null && !AlarmPreferenceFragment.this.currentAlarm.getAlarmTonePath().equalsIgnoreCase("")) {
                    items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_TONE, "Ringtone", ringtone.getTitle(this.getContext()), ringtoneTitles, AlarmPreferenceFragment.this.currentAlarm.getAlarmTonePath(), AlarmItem.ItemType.LIST));
                } else {
                    items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_TONE, "Ringtone", getRingtoneTitles()[0], ringtoneTitles, null, AlarmItem.ItemType.LIST));
                }
                items.add(new AlarmItem(AlarmItem.ItemKey.ALARM_VIBRATE, "Vibrate", null, null, AlarmPreferenceFragment.this.currentAlarm.getVibrate(), AlarmItem.ItemType.BOOLEAN));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private String[] getRingtoneTitles() {
            return ringtoneTitles;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setContext(Context context) {
            this.context = context;
        }

        /**
         * Positions 0 (Active) and 5 (Vibrate) are the boolean rows and get type 0, the checkbox
         * layout. Every other position gets type 1. Reordering items requires changing these
         * positions too.
         */
        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                case 5:
                    return 0;
                default:
                    return 1;
            }
        }

        /**
         * Type 0 inflates the checkbox layout into a CheckItemHolder, and type 1 inflates the text
         * layout into a TextItemHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View v = LayoutInflater.from(context).inflate(R.layout.hai, parent, false);
                return new CheckItemHolder(v);
            } else if (viewType == 1) {
                View v = LayoutInflater.from(context).inflate(R.layout.hai1, parent, false);
                return new TextItemHolder(v);
            }

            return null;
        }

        /**
         * Sets the row's texts from its AlarmItem and attaches listeners that capture that item.
         * For text rows, the item's type decides which dialog the row opens.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                AlarmItem item = items.get(position);
                final int viewType = getItemViewType(position);
                if (viewType == 0) {
                    final CheckItemHolder checkHolder = (CheckItemHolder) holder;
                    checkHolder.labelText.setText(item.getTitle());
                    // The boolean value comes from the AlarmItem, so it is kept in sync with each
                    // click below to survive rebinding.
                    checkHolder.checkBox.setChecked((Boolean) item.getValue());

                    // By the time the checkbox's own click listener runs, the box has already
                    // toggled, so isChecked holds the new state.
                    checkHolder.checkBox.setOnClickListener(v -> {
                        try {
                            switch (item.getKey()) {
                                case ALARM_ACTIVE:
                                    currentAlarm.setAlarmActive(checkHolder.checkBox.isChecked());
                                    break;
                                case ALARM_VIBRATE:
                                    currentAlarm.setVibrate(checkHolder.checkBox.isChecked());
                                    break;
                            }
                            item.setValue(checkHolder.checkBox.isChecked());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    });
                    // A tap elsewhere on the row toggles the box by hand and then applies the same
                    // update. Only this path gives a one-second test vibration when Vibrate is
                    // switched on.
                    checkHolder.row.setOnClickListener(v -> {
                        try {
                            checkHolder.checkBox.setChecked(!checkHolder.checkBox.isChecked());
                            Boolean checked = checkHolder.checkBox.isChecked();
                            switch (item.getKey()) {
                                case ALARM_ACTIVE:
                                    currentAlarm.setAlarmActive(checked);
                                    break;
                                case ALARM_VIBRATE:
                                    currentAlarm.setVibrate(checked);
                                    if (checked) {
                                        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                                        if (vibrator != null) {
                                            vibrator.vibrate(1000);
                                        }
                                    }
                                    break;
                            }
                            item.setValue(checked);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    });
                } else if (viewType == 1) {
                    try {
                        TextItemHolder textHolder = (TextItemHolder) holder;
                        textHolder.titleText.setTextSize(18f);
                        textHolder.titleText.setTextColor(context.getResources().getColor(R.color.note_list_text));
                        textHolder.titleText.setText(item.getTitle());
                        textHolder.valueText.setTextColor(context.getResources().getColor(R.color.note_list_text));
                        textHolder.valueText.setText(item.getSummary());
                        // The row's item type selects the editor: STRING opens a text dialog, TIME
                        // a time picker, LIST a single choice and MULTIPLE_LIST a checklist of
                        // days.
                        textHolder.container.setOnClickListener(v -> {
                            switch (item.getType()) {
                                case STRING:
                                    try {

                                        // The text field is prefilled with the current value. Only
                                        // the Label row copies the result into the alarm; for
                                        // other STRING rows, only the item's value is changed.
                                        dialogBuilder = new AlertDialog.Builder(activity);
                                        dialogBuilder.setTitle(item.getTitle());
                                        final EditText editText = new EditText(activity);
                                        editText.setText(item.getValue().toString());
                                        dialogBuilder.setView(editText);
                                        dialogBuilder.setPositiveButton("Ok", (dialog, which) -> {
                                            item.setValue(editText.getText().toString());
                                            //save this as the label for the current alarm for clarity
                                            if (item.getKey() == AlarmItem.ItemKey.ALARM_NAME) {
                                                currentAlarm.setAlarmName(item.getValue().toString());
                                            }

                                            // The rows are rebuilt from the alarm, so the Label
                                            // summary shows the new name.
                                            refreshItems(getAlarm());
                                            notifyDataSetChanged();

                                        });
                                        dialogBuilder.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case TIME:

                                    //create timer dialog
                                    try {
                                        TimePickerDialog mTimePicker;
                                        // The picker opens at the alarm's hour and minute in
                                        // 24-hour mode. The chosen time is placed on today's
                                        // calendar with seconds zeroed; for example, choosing 7
                                        // and 30 gives today at 07:30:00.
                                        mTimePicker = new TimePickerDialog(activity, (timePicker, selectedHour, selectedMinute) -> {
                                            Calendar time = Calendar.getInstance();
                                            time.set(Calendar.HOUR_OF_DAY, selectedHour);
                                            time.set(Calendar.MINUTE, selectedMinute);
                                            time.set(Calendar.SECOND, 0);
                                            currentAlarm.setAlarmTime(time);
                                            refreshItems(getAlarm());
                                            notifyDataSetChanged();
                                        }, currentAlarm.getAlarmTime().get(Calendar.HOUR_OF_DAY), currentAlarm.getAlarmTime().get(Calendar.MINUTE), true);//Yes 24 hour time
                                        mTimePicker.setTitle(item.getTitle());
                                        mTimePicker.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case LIST: {

                                    dialogBuilder = new AlertDialog.Builder(activity);
                                    dialogBuilder.setTitle(item.getTitle());

                                    // The item's options are copied into a CharSequence array
                                    // because that is what setItems needs.
                                    CharSequence chSequences[] = new CharSequence[item.getOptions().length];
                                    for (int i = 0; i < chSequences.length; i++) {
                                        chSequences[i] = item.getOptions()[i];
                                    }

                                    dialogBuilder.setItems(chSequences, (dialog, which) -> {
                                        if (item.getKey() == AlarmItem.ItemKey.ALARM_TONE) {
                                            try {
                                                // The chosen index selects from ringtoneUris, which
                                                // lines up with the titles shown because the loader
                                                // filled both arrays together. Index 0 sets the path
                                                // to the empty string.
                                                currentAlarm.setAlarmTonePath(getRingtoneUris()[which]);
                                                if (currentAlarm.getAlarmTonePath() != null) {
                                                    // One player is reused. If a preview is still
                                                    // playing it is stopped, and reset returns the
                                                    // player to its idle state so that a new data source
                                                    // can be set.
                                                    if (player == null) {
                                                        player = new MediaPlayer();
                                                    } else {
                                                        if (player.isPlaying())
                                                            player.stop();

                                                        player.reset();
                                                    }
                                                    // The preview plays once at one fifth of full volume
                                                    // on the alarm stream. prepare blocks until the tone
                                                    // is ready, and start follows it.
                                                    try {
                                                        player.setVolume(.2f, .2f);
                                                        player.setDataSource(activity, Uri.parse(currentAlarm.getAlarmTonePath()));
                                                        player.setAudioStreamType(AudioManager.STREAM_ALARM);
                                                        player.setLooping(false);
                                                        player.prepare();

                                                        player.start();
                                                        // Any earlier preview timer is cancelled first so
                                                        // that only one is pending. The new AlarmStopTimer
                                                        // is built with this adapter and 3000 ms values.
                                                        if (previewTimer != null) {
                                                            previewTimer.cancel();
                                                        }
                                                        previewTimer = new AlarmStopTimer(this, 3000L, 3000L);
                                                        previewTimer.start();
                                                    } catch (Exception ex) {
                                                        try {
                                                            if (player.isPlaying())
                                                                player.stop();
                                                        } catch (Exception stopError) {
                                                            stopError.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } catch (IllegalStateException e) {
                                                // An IllegalStateException in the tone handling
                                                // returns early, so the rows are not refreshed for
                                                // that selection.
                                                e.printStackTrace();
                                                return;
                                            }
                                        }
                                        try {
                                            refreshItems(getAlarm());
                                            notifyDataSetChanged();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                    });
                                    dialogBuilder.show();
                                    break;
                                }
                                case MULTIPLE_LIST: {

                                    dialogBuilder = new AlertDialog.Builder(activity);
                                    dialogBuilder.setTitle(item.getTitle());

                                    CharSequence chSequences[] = new CharSequence[item.getOptions().length];
                                    for (int i = 0; i < chSequences.length; i++) {
                                        chSequences[i] = item.getOptions()[i];
                                    }

                                    // Pre-ticks the days already on the alarm by their ordinal.
                                    // Each tick or untick then changes currentAlarm immediately,
                                    // with no Ok button.
                                    boolean requiredCheckedArray[] = new boolean[chSequences.length];
                                    Alarm.DayOfWeek[] checkDays = getAlarm().getDays();
                                    for (Alarm.DayOfWeek day : checkDays) {
                                        requiredCheckedArray[day.ordinal()] = true;
                                    }

                                    dialogBuilder.setMultiChoiceItems(chSequences, requiredCheckedArray, (dialog, index, checked) -> {
                                        try {

                                            Alarm.DayOfWeek day = Alarm.DayOfWeek.values()[index];
                                            if (checked) {
                                                currentAlarm.addDay(day);
                                            } else {
                                                // Removing a day is allowed only while more than one
                                                // remains. Unticking the last day ticks its list
                                                // entry again, so the alarm always keeps at least
                                                // one day.
                                                if (currentAlarm.getDays().length > 1) {
                                                    currentAlarm.removeDay(day);
                                                } else {
                                                    // at least one day must stay selected
                                                    AlertDialog alertDialog = (AlertDialog) dialog;
                                                    ListView list = alertDialog.getListView();
                                                    list.setItemChecked(index, true);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    });
                                    // The Repeat summary is refreshed only when the dialog is
                                    // cancelled, which is how this button-less dialog closes.
                                    dialogBuilder.setOnCancelListener(dialog -> {
                                        try {
                                            refreshItems(getAlarm());
                                            notifyDataSetChanged();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    });

                                    dialogBuilder.show();
                                    break;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Parallel to the fragment's ringtoneTitles; index 0 is the empty silent path.
         */
        String[] getRingtoneUris() {
            return ringtoneUris;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Holds the title, the summary and the clickable container of a dialog row.
         */
        class TextItemHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView valueText;
            RelativeLayout container;

            TextItemHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(R.id.text1);
                valueText = (TextView) view.findViewById(R.id.text2);
                container = (RelativeLayout) view.findViewById(R.id.alarm_relative2);
            }
        }

        /**
         * Holds the checkbox, its label and the surrounding row that also toggles it.
         */
        class CheckItemHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;
            TextView labelText;
            RelativeLayout row;

            CheckItemHolder(View view) {
                super(view);
                checkBox = (CheckBox) view.findViewById(R.id.check);
                labelText = (TextView) view.findViewById(R.id.text);
                row = (RelativeLayout) view.findViewById(R.id.alarm_relative1);


            }
        }
    }

    /**
     * Loads the alarm tones and the rows, then attaches the adapter. progressBar must already be
     * set when onPreExecute runs, which onCreateView ensures before calling execute.
     */
    private class AlarmLoaderTask extends BackgroundTask<String, String, String> {

        @Override
        protected String doInBackground(String input) {
            try {
                RingtoneManager manager = new RingtoneManager(AlarmPreferenceFragment.this.getContext());
                manager.setType(RingtoneManager.TYPE_ALARM);

                Cursor cursor = manager.getCursor();

                // index 0 is reserved for the silent option
                AlarmPreferenceFragment.this.ringtoneTitles = new String[cursor.getCount() + 1];
                // Both arrays have one extra slot so that the tone at cursor position p goes to
                // index p + 1. For example, three system tones give arrays of length 4, with
                // "Silent" and "" at index 0.
                AlarmPreferenceFragment.this.ringtoneTitles[0] = "Silent";
                AlarmPreferenceFragment.this.ringtoneUris = new String[cursor.getCount() + 1];
                AlarmPreferenceFragment.this.ringtoneUris[0] = "";

                if (cursor.moveToFirst()) {
                    do {
                        // Each title and URI is looked up by the cursor's current position, so the
                        // two arrays stay aligned entry by entry.
                        AlarmPreferenceFragment.this.ringtoneTitles[cursor.getPosition() + 1] = manager.getRingtone(cursor.getPosition()).getTitle(AlarmPreferenceFragment.this.getContext());
                        AlarmPreferenceFragment.this.ringtoneUris[cursor.getPosition() + 1] = manager.getRingtoneUri(cursor.getPosition()).toString();

                    } while (cursor.moveToNext());
                }
                cursor.close();

                // Rows are built only now because the Ringtone row needs the finished
                // ringtoneTitles array.
                loadAlarmItems(currentAlarm);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Hides the progress bar and attaches the adapter. The adapter comes from a
                // serialized "adapter" entry in savedArgs when present; otherwise a new one is
                // built over the activity.
                AlarmPreferenceFragment.this.progressBar.setVisibility(View.GONE);
                //set the adapter to the list
                AlarmPreferenceFragment.this.setAdapter((savedArgs != null && savedArgs.containsKey("adapter")) ? (AlarmAdapter) savedArgs.getSerializable("adapter") : new AlarmAdapter(activity, getAlarm()));
                //show the save and delete buttons
                AlarmPreferenceFragment.this.buttonLayout.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onError(Exception ex) {

        }

        /**
         * Shows the progress bar while the tones are being read.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AlarmPreferenceFragment.this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
