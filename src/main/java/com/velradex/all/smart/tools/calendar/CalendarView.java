/*
 * Activity that shows a month grid and the events of a tapped day. The adapter is built on the
 * same GregorianCalendar object as currentMonth, so nextMonth and previousMonth move the month the
 * grid reads. Each such move must be followed by updateCalendar to rebuild the cells, title and
 * markers. Event markers come from refreshTask, which is posted to the main-thread handler at
 * startup and after every rebuild. The click listeners reach into this activity's package-visible
 * fields for the event container, date title and clear card.
 */
package com.velradex.all.smart.tools.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarView extends AppCompatActivity {

    public GregorianCalendar currentMonth;

    public GregorianCalendar dayCursor;
    public CalendarAdapter gridAdapter;
    public ArrayList<String> dateStrings;
    public Handler handler;
    ArrayList<String> eventLabels;
    ArrayList<String> eventList;
    ArrayList<String> dayEvents;
    LinearLayout eventContainer;
    TextView dateTitle;
    CardView clearCard;
    public Runnable refreshTask = new EventRefreshTask(this);

    /**
     * Add one month
     */
    protected void nextMonth() {
        // At the last month the year wraps: December becomes January of the next year, with day 1.
        // Otherwise only the month index rises by one, and the day stays at the 1 the adapter set,
        // so the date does not roll over.
        if (this.currentMonth.get(Calendar.MONTH) == this.currentMonth
                .getActualMaximum(Calendar.MONTH)) {
            this.currentMonth.set(
                    (this.currentMonth.get(Calendar.YEAR) + 1),
                    this.currentMonth.getActualMinimum(Calendar.MONTH), 1);
        } else {
            this.currentMonth.set(Calendar.MONTH,
                    this.currentMonth.get(Calendar.MONTH) + 1);
        }
    }

    /**
     * Subtract one month
     */
    protected void previousMonth() {
        // Mirror of nextMonth. January goes back to December of the previous year, and every other
        // month just drops its index by one.
        if (this.currentMonth.get(Calendar.MONTH) == this.currentMonth
                .getActualMinimum(Calendar.MONTH)) {
            this.currentMonth.set(
                    (this.currentMonth.get(Calendar.YEAR) - 1),
                    this.currentMonth.getActualMaximum(Calendar.MONTH), 1);
        } else {
            this.currentMonth.set(Calendar.MONTH,
                    this.currentMonth.get(Calendar.MONTH) - 1);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.calendar);
          AdView mAdView =(AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            if(mAdView != null)
                mAdView.loadAd(adRequest);
        Locale.setDefault( Locale.US );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Calender");
        this.eventContainer = (LinearLayout) findViewById(R.id.text);
        this.dateTitle = (TextView) findViewById(R.id.cal_text);
        this.clearCard= (CardView) findViewById(R.id.clear);
        this.currentMonth = (GregorianCalendar) GregorianCalendar.getInstance();
        // Cloned before the adapter resets the shared calendar to day 1, so dayCursor keeps
        // today's date and time.
        this.dayCursor = (GregorianCalendar) this.currentMonth.clone();
        this.dateStrings = new ArrayList<>();
        this.gridAdapter = new CalendarAdapter(this, this.currentMonth);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(this.gridAdapter);
        this.handler = new Handler(Looper.getMainLooper());
        // The posted task runs after onCreate returns. The adapter, dateStrings and dayCursor it
        // reads are already set by this point.
        this.handler.post(this.refreshTask);
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(android.text.format.DateFormat.format("MMMM yyyy",
                this.currentMonth));
        RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);

        previous.setOnClickListener(new PreviousMonthClickListener(this));

        RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
        next.setOnClickListener(new NextMonthClickListener(this));

        gridView.setOnItemClickListener(new DayClickListener(this));
    }
    public boolean onCreateOptionsMenu(Menu menu) {
      return super.onCreateOptionsMenu(menu);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
      return super.onOptionsItemSelected(item);
    }
    public void updateCalendar() {
        TextView titleText = (TextView) findViewById(R.id.title);

        // buildDates also clears the adapter's marked dates, so the refresh task is posted again
        // below to restore event icons for the new month.
        this.gridAdapter.buildDates();
        this.gridAdapter.notifyDataSetChanged();
        this.handler.post(this.refreshTask);
        titleText.setText(android.text.format.DateFormat.format("MMMM yyyy",
                this.currentMonth));
    }
}
