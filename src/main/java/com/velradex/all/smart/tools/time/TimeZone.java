/*
 * Shows a clock, the date and the GMT offset for a time zone that the user picks from a searchable
 * list of every ID the Java runtime reports. onCreate loads the IDs and builds the adapter with
 * this activity as its selection listener. It also wires the search box through
 * SearchQueryListener to the adapter filter and displays the first ID. Tapping the spinner text
 * swaps between the picker panel and the clock panel. A pick in onItemSelected closes the picker,
 * reveals the clock panel and calls showTimeZone. Back and the home button close an open picker
 * before leaving the screen.
 */
package com.velradex.all.smart.tools.time;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.adapters.TimeZoneAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class TimeZone extends AppCompatActivity implements TimeZoneAdapter.OnTimeZoneSelectedListener {
    /**
     * The same list the adapter was built from, so an ID handed back by the adapter can be looked
     * up here.
     */
    private ArrayList<String> timeZoneIds;
    private LinearLayout countrySelection;
    private AutoCompleteTextView spinnerText;
    private RelativeLayout mainRelative;
    private SearchView searchView;
    /**
     * Package-visible so SearchQueryListener can call filter on it.
     */
    TimeZoneAdapter adapter;

    /**
     * Copies the runtime IDs into a mutable list; if that throws, it returns whatever the field
     * already held, which is null on first use.
     */
    private ArrayList<String> loadTimeZoneIds() {
        try {
            timeZoneIds = new ArrayList<>(Arrays.asList(java.util.TimeZone.getAvailableIDs()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeZoneIds;
    }

    @Override
    public void onItemSelected(String timeZoneId) {
        try {
            // An ID missing from the list gives -1, so the get calls below throw into the catch
            // after the picker has already been hidden.
            int position = timeZoneIds.indexOf(timeZoneId);
            spinnerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            countrySelection.setVisibility(View.GONE);
            Animator animator;
            // The centre is in the panel's own coordinates, as the reveal takes them.
            int cx = mainRelative.getWidth() / 2;
            int cy = mainRelative.getHeight() / 2;
            // Distance from the centre to the farthest corner, so the circle ends up covering the
            // whole panel; for a 400×300 panel, cx=200 and cy=150, so the radius is
            // hypot(200,150)=250.
            float radius = (float) Math.hypot(Math.max(cx, mainRelative.getWidth() - cx),
                    Math.max(cy, mainRelative.getHeight() - cy));
            // Circular reveal exists only from API 21; on older devices the panel simply becomes
            // visible without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animator = ViewAnimationUtils.createCircularReveal(mainRelative, cx, cy, 0, radius);
            } else {
                animator = null;
            }
            if (animator != null) {
                // Set its duration and start it
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                // A 100 ms reveal.
                animator.setDuration(100);
                animator.start();
            }
            // The spinner toggle may have left the panel INVISIBLE, so it is shown again here.
            mainRelative.setVisibility(View.VISIBLE);
            showTimeZone(timeZoneIds.get(position));
            spinnerText.setText(timeZoneIds.get(position));
            // Clears the search text without submitting it, so the next time the picker opens its
            // query starts empty.
            searchView.setQuery("", false);
            // Collapses the search view back to its icon.
            searchView.setIconified(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void showTimeZone(String id) {
        try {

            // Java maps an unknown ID to GMT rather than throwing.
            java.util.TimeZone tz = java.util.TimeZone.getTimeZone(id);
            // The calendar holds the current moment in the chosen zone. The date line is built
            // from it as a two-digit day, the full English month name and the year, joined by
            // hyphens.
            Calendar calendar = Calendar.getInstance(tz);
            ((TextClock) findViewById(R.id.clock)).setTimeZone(id);
            ((TextView) findViewById(R.id.timezones)).setText(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + "-" + String.format("%s", calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)) + "-" + String.format("%d", calendar.get(Calendar.YEAR)));
            ((TextView) findViewById(R.id.area)).setText(id);
            TextView gmtText = (TextView) findViewById(R.id.gmtutc);
            // The offset is in milliseconds at the current moment, so daylight saving is already
            // included.
            int offset = tz.getOffset(calendar.getTimeInMillis());
            // For 19800000 ms: 19800000/3600000=5 and (19800000/60000)%60=330%60=30, giving
            // "05:30". For -12600000: the division truncates to -3 and the remainder is -30, and
            // abs turns these into "03:30".
            String offsetText = String.format("%02d:%02d", Math.abs(offset / 3600000), Math.abs((offset / 60000) % 60));
            // The sign is added here because offsetText holds only the magnitude; an offset of
            // zero shows as GMT+00:00.
            gmtText.setText("GMT" + (offset >= 0 ? "+" : "-") + offsetText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picker and restores the clock panel; only when no picker is
        // open does it leave the screen.
        if (countrySelection.getVisibility() == View.VISIBLE) {
            try {
                spinnerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
                countrySelection.setVisibility(View.GONE);
                mainRelative.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.time_zone);

            setTitle("Time Zone");
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            countrySelection = (LinearLayout) findViewById(R.id.country_selection);
            spinnerText = (AutoCompleteTextView) findViewById(R.id.spinner_text);
            mainRelative = (RelativeLayout) findViewById(R.id.main_relative);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTimeZonePicker);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
            timeZoneIds = loadTimeZoneIds();
            // Passing this as the listener is how adapter taps reach onItemSelected.
            adapter = new TimeZoneAdapter(timeZoneIds, this);
            recyclerView.setAdapter(adapter);
            searchView = findViewById(R.id.searchView);
            // A tap anywhere on the search view expands it for typing.
            searchView.setOnClickListener(v -> {
                try {
                    searchView.setIconified(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            searchView.setOnQueryTextListener(new SearchQueryListener(this));

            // Starts on the first ID in the runtime's order; an empty list would throw into the
            // catch below.
            showTimeZone(timeZoneIds.get(0));

            spinnerText.setOnClickListener(v -> {
                try {
                    // The clock panel is made INVISIBLE, not GONE, so it keeps its laid-out size,
                    // which onItemSelected reads for the reveal.
                    if (countrySelection.getVisibility() == View.GONE) {
                        spinnerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
                        countrySelection.setVisibility(View.VISIBLE);
                        mainRelative.setVisibility(View.INVISIBLE);
                    } else {
                        spinnerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
                        countrySelection.setVisibility(View.GONE);
                        mainRelative.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            mainRelative.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu of its own is added.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back, so an open picker closes instead of the screen; the
        // super call below still runs.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
