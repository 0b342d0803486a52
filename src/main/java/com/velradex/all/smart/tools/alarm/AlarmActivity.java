/*
 * Lists the saved alarms, lets the user switch each one on or off, opens an editor fragment over
 * the list, and deletes several alarms through a long-press selection mode. The inner adapter
 * holds the list loaded from AlarmStorage and reads the activity's shared state directly.
 * checkedPositions and multiSelectMode decide the tick icons and what a row click does, and
 * fragmentTag names the editor's back-stack entry. Deleting goes from the options menu through
 * MessageDialog to onPositive, which removes the stored alarms, calls the inherited
 * refreshAlarmSchedule, reloads the list and clears the selection. The list is reloaded in
 * onResume and when popFragment closes an editor, and storage is deactivated in onPause.
 */
package com.velradex.all.smart.tools.alarm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.dialog.MessageDialog;
import com.velradex.all.smart.tools.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AlarmActivity extends FragmentBaseActivity implements MessageDialog.ChoiceListener {

    /**
     * Created in onCreate. Any method that uses it before then throws, and the error is caught and
     * printed.
     */
    private AlarmActivity.AlarmAdapter adapter;
    private String fragmentTag;
    private Menu optionsMenu;
    private RelativeLayout emptyView;
    /**
     * Row positions, as indexes into adapter.alarms, of the alarms picked for deletion. The order
     * is the order they were picked in.
     */
    private ArrayList<Integer> checkedPositions = new ArrayList<>();
    /**
     * True while long-press selection is active. It makes a row click toggle that row's tick
     * instead of opening the editor.
     */
    private boolean multiSelectMode;

    /**
     * Does nothing when no fragment is stacked. Otherwise the list and empty view are refreshed
     * before the editor is popped, so edits made in it show at once.
     */
    public void popFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                // The reload comes first so that the adapter count passed to updateEmptyView is
                // current.
                reloadAlarms();
                updateEmptyView(adapter.getItemCount());
                fm.popBackStack();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the delete menu item as it is; callers follow up with updateDeleteMenu.
     */
    public void clearSelection() {
        try {
            multiSelectMode = false;
            checkedPositions.clear();

            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-initialises storage with this activity as context, then swaps the adapter's whole list
     * for the stored one.
     */
    public void reloadAlarms() {
        try {

            AlarmStorage.init(this);
            List<Alarm> alarms = AlarmStorage.getAlarms();

            adapter.setAlarms(alarms);

            // runOnUiThread runs the refresh at once when already on the main thread, and
            // otherwise posts it there.
            runOnUiThread(() -> adapter.notifyDataSetChanged());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the delete confirmation, identified by the menu item id passed to MessageDialog.show,
     * is acted on.
     */
    @Override
    public void onPositive(int messageId) {
        if (messageId == R.id.menu_item_delete) {
            try {
                // Each checked position is looked up in adapter.alarms, which is not reloaded
                // until after the loop. The schedule refresh runs once per deleted alarm.
                for (int j = 0; j < checkedPositions.size(); j++) {
                    int position = checkedPositions.get(j);
                    Alarm alarm = adapter.alarms.get(position);
                    AlarmStorage.init(this);
                    AlarmStorage.delete(alarm);
                    refreshAlarmSchedule();
                }

                this.reloadAlarms();
                this.clearSelection();
                this.updateEmptyView(adapter.getItemCount());
                // clearSelection has already emptied checkedPositions, so this passes 0 and hides
                // the delete item.
                this.updateDeleteMenu(checkedPositions.size());


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onNegative(int messageId) {

    }

    /**
     * Has no effect until onCreateOptionsMenu has stored the menu. Any size above 0 shows the
     * delete item, and 0 hides it.
     */
    public void updateDeleteMenu(int size) {
        try {
            if (optionsMenu != null) {
                if (size > 0) {
                    optionsMenu.findItem(R.id.menu_item_delete).setVisible(true);
                } else {
                    optionsMenu.findItem(R.id.menu_item_delete).setVisible(false);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A count of 0, for example after deleting the last alarm, shows the placeholder in place of
     * the list.
     */
    public void updateEmptyView(int count) {
        try {
            if (count > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With fragments stacked, entries above the one named fragmentTag are popped and the default
     * back handling still runs; this path does not reload the list. With nothing stacked, an
     * active selection is cleared and the press is consumed. Only when neither applies does the
     * default handling run alone.
     */
    @Override
    public void onBackPressed() {

        try {
            FragmentManager fm = getSupportFragmentManager();

            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack(fragmentTag, 0);
            } else if (checkedPositions.size() > 0) {
                this.clearSelection();
                updateDeleteMenu(checkedPositions.size());
                return;
            }

            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This activity is the click listener of every row's active checkbox, which is set in
     * onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.checkBox_alarm_active:
                try {
                    CheckBox check = (CheckBox) (v);
                    // The tag is the Integer row position set while binding, so it picks the alarm
                    // shown in that row.
                    Alarm alarm = adapter.alarms.get((Integer) check.getTag());
                    alarm.setActive(check.isChecked());

                    AlarmStorage.update(alarm);

                    this.refreshAlarmSchedule();

                    // A toast with the time left appears only when an alarm is switched on, not
                    // when it is switched off.
                    if (check.isChecked()) {
                        Toast.makeText(getApplicationContext(), alarm.getTimeUntilNextAlarmMessage(), Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    /**
     * Sets up the ad, the action bar, the list and two add buttons, then schedules a delayed
     * empty-view check. All of it is in one try block, so a failure part way, such as a null
     * action bar, skips every step after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.alarm_activity);

        try {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            if (mAdView != null) {
                mAdView.loadAd(adRequest);
            }

            setTitle("Alarm");

            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);


            FloatingActionButton fab = findViewById(R.id.imageButton);
            RecyclerView recyclerView = findViewById(R.id.list);
            emptyView = findViewById(R.id.empty_notes_view);

            // Runs before the adapter exists, so it does not depend on the list.
            this.refreshAlarmSchedule();

            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));

            // The adapter starts empty. The reloadAlarms call in onResume, which follows onCreate,
            // fills it.
            adapter = new AlarmAdapter(this);
            recyclerView.setAdapter(adapter);

            ImageView addButton = findViewById(R.id.fab1);
            // Both add controls do the same thing: they end any selection and stack an empty
            // editor fragment over android.R.id.content, recorded in the back stack under its
            // class name.
            addButton.setOnClickListener(v -> {

                AlarmActivity.this.clearSelection();

                AlarmPreferenceFragment fragment = AlarmPreferenceFragment.createEmpty();
                // Every editor uses the same tag, the class name, so onBackPressed always targets
                // the most recent editor entry.
                fragmentTag = fragment.getClass().getName();

                FragmentTransaction t = AlarmActivity.this.getSupportFragmentManager().beginTransaction();
                t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                t.add(android.R.id.content, fragment);
                t.addToBackStack(fragmentTag);
                t.commit();

            });


            fab.setOnClickListener(v -> {
                try {

                    AlarmActivity.this.clearSelection();

                    AlarmPreferenceFragment fragment = AlarmPreferenceFragment.createEmpty();
                    fragmentTag = fragment.getClass().getName();

                    FragmentTransaction t = AlarmActivity.this.getSupportFragmentManager().beginTransaction();
                    t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    t.add(android.R.id.content, fragment);
                    t.addToBackStack(fragmentTag);
                    t.commit();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            });


            // The 500 ms delay gives the reload in onResume time to fill the adapter before the
            // count decides whether the placeholder shows.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {

                try {
                    updateEmptyView(adapter.getItemCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 500);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Keeps a reference to the menu for updateDeleteMenu and hides the delete item until a
     * selection exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean status = false;
        try {
            status = super.onCreateOptionsMenu(menu);
            optionsMenu = menu;
            menu.findItem(R.id.menu_item_delete).setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * The menu item id doubles as the dialog's message id, which onPositive checks. Every item,
     * delete included, is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_delete) {

            if (checkedPositions.size() > 0) {
                String message = "Remove all checked items?";

                try {
                    MessageDialog.show(this, message, R.id.menu_item_delete);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                Toast.makeText(getApplicationContext(), "No items select to delete.", Toast.LENGTH_SHORT).show();
            }


        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * onResume re-initialises storage through reloadAlarms, so a pause and resume cycle leaves it
     * usable again.
     */
    @Override
    protected void onPause() {
        try {
            AlarmStorage.deactivate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            this.reloadAlarms();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static class, so its listeners read and change checkedPositions,
     * multiSelectMode and fragmentTag on the enclosing activity.
     */
    class AlarmAdapter extends RecyclerView.Adapter<AlarmActivity.AlarmAdapter.AlarmViewHolder> {

        /**
         * Replaced as a whole by setAlarms. The empty start value makes getItemCount return 0
         * before the first load.
         */
        private List<Alarm> alarms = new ArrayList<>();
        private AlarmActivity activity;

        AlarmAdapter(AlarmActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return alarms.size();
        }

        /**
         * Listeners are attached again on every bind and keep the position they were bound with.
         * After each selection change the adapter calls notifyDataSetChanged, so every row is
         * rebound and its tick icon redrawn.
         */
        @Override
        public void onBindViewHolder(final AlarmViewHolder holder, int position) {

            try {
                final Alarm alarm = alarms.get(position);

                holder.activeCheckBox.setChecked(alarm.isActive());
                holder.activeCheckBox.setTag(position);
                holder.activeCheckBox.setOnClickListener(activity);
                holder.timeText.setText(alarm.getAlarmTimeString());
                holder.daysText.setText(alarm.getRepeatDaysString());


                // Outside selection mode a click opens the editor for this alarm. Inside it, the
                // click toggles the row's membership in checkedPositions.
                holder.alarmLayout.setOnClickListener(view -> {

                    try {
                        if (!multiSelectMode) {
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                            AlarmPreferenceFragment fragment = AlarmPreferenceFragment.newInstance(alarms.get(position));
                            fragmentTag = fragment.getClass().getName();

                            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                            t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            t.add(android.R.id.content, fragment);
                            t.addToBackStack(fragmentTag);
                            t.commit();
                        } else {
                            // contains and indexOf compare by Integer value, but remove takes an
                            // index. For example, with [3, 1] checked, tapping row 1 finds index 1
                            // and leaves [3].
                            if (checkedPositions.contains(position)) {
                                int key = checkedPositions.indexOf(position);
                                checkedPositions.remove(key);

                            } else {
                                checkedPositions.add(position);
                            }

                            notifyDataSetChanged();
                            updateDeleteMenu(checkedPositions.size());

                            // Unticking the last row ends selection mode, so the next click opens
                            // the editor again.
                            if (checkedPositions.size() == 0) {
                                multiSelectMode = false;
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // A long press only starts a selection, with this row as its first entry. It
                // returns true so the press does not also count as a click.
                holder.alarmLayout.setOnLongClickListener(view -> {
                    try {


                        if (!multiSelectMode) {

                            multiSelectMode = true;

                            checkedPositions.add(position);
                            updateDeleteMenu(checkedPositions.size());
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                });


                // The tick icon's visibility is recomputed on every bind, so recycled views do not
                // keep a stale tick.
                if (checkedPositions.contains(position)) {
                    holder.tickIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.tickIcon.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores the list reference only. Callers call notifyDataSetChanged themselves.
         */
        void setAlarms(List<Alarm> alarms) {

            try {
                this.alarms = alarms;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Inflates with the parent for layout parameters without attaching to it, which
         * RecyclerView does on its own.
         */
        @Override
        public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = null;
            try {
                item = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_list_element, parent, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new AlarmViewHolder(item);
        }

        /**
         * Holds the row's views, looked up once when the holder is created.
         */
        class AlarmViewHolder extends RecyclerView.ViewHolder {

            ImageView tickIcon;
            CheckBox activeCheckBox;
            TextView timeText;
            TextView daysText;
            LinearLayout alarmLayout;

            AlarmViewHolder(View itemView) {

                super(itemView);
                try {

                    tickIcon = itemView.findViewById(R.id.tick_symbol);
                    activeCheckBox = itemView.findViewById(R.id.checkBox_alarm_active);
                    timeText = itemView.findViewById(R.id.textView_alarm_time);
                    daysText = itemView.findViewById(R.id.textView_alarm_days);
                    alarmLayout = itemView.findViewById(R.id.alarm_linear);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }


    }

}
