/*
 * Lets the user pick a start and an end date and shows the time between them. onCreate binds the
 * views, sets both calendars to the current moment and wires three click listeners: two open a
 * date picker whose chosen date the matching set-listener writes into startCalendar or endCalendar
 * and its label, and the third computes and shows the result. The listeners read and write this
 * activity's package-private fields directly.
 */
package com.velradex.all.smart.tools.dayscount;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.DatePickerFragment;
import com.velradex.all.smart.tools.R;

import java.util.Calendar;

public class Day_Cal extends AppCompatActivity {

    ImageView startDateImage, endDateImage;
    CardView calculateButton;
    TextView startDateText, endDateText, yearsText, monthsText, daysText, hoursText, minutesText, secondsText, millisecondsText, weeksText;
    Calendar startCalendar, endCalendar;
    /**
     * Date that either picker opens on; each date-set listener overwrites it, so a picker shows
     * whichever date was chosen last, or today before any choice.
     */
    int year, month, day;
    LinearLayout resultLayout;


    /**
     * Passes the shared year, month and day to DatePickerFragment under the keys year, month and
     * day and hooks startDateListener, so the chosen date lands in startCalendar; any exception
     * while building or showing the dialog is printed and no picker appears.
     */
    final void showStartDatePicker() {
        try {
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("year", year);
            bundle.putInt("month", month);
            bundle.putInt("day", day);
            datePickerFragment.setArguments(bundle);
            datePickerFragment.setOnDateSetListener(startDateListener);
            datePickerFragment.show(getSupportFragmentManager(), "Date Picker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showStartDatePicker except the chosen date goes to endDateListener and so to
     * endCalendar.
     */
    final void showEndDatePicker() {
        try {
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("year", year);
            bundle.putInt("month", month);
            bundle.putInt("day", day);
            datePickerFragment.setArguments(bundle);
            datePickerFragment.setOnDateSetListener(endDateListener);
            datePickerFragment.show(getSupportFragmentManager(), "Date Picker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener only keeps this reference and uses it when a date is set, which happens after
     * onCreate has bound the views.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);

    private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day__cal);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested only if the layout contains the ad view.
        if (mAdView != null) {
            mAdView.loadAd(adRequest);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("Days Count");


        //image
        startDateImage = (ImageView) findViewById(R.id.date1);
        endDateImage = (ImageView) findViewById(R.id.date2);

        //Button
        calculateButton = (CardView) findViewById(R.id.btnCalculate);

        //TextView
        startDateText = (TextView) findViewById(R.id.datet1);
        endDateText = (TextView) findViewById(R.id.datet2);
        yearsText = (TextView) findViewById(R.id.years);
        monthsText = (TextView) findViewById(R.id.months);
        weeksText = (TextView) findViewById(R.id.weeks);
        daysText = (TextView) findViewById(R.id.days);
        hoursText = (TextView) findViewById(R.id.hours);
        minutesText = (TextView) findViewById(R.id.minuts);
        secondsText = (TextView) findViewById(R.id.seconds);
        millisecondsText = (TextView) findViewById(R.id.milliseconds);

        resultLayout = (LinearLayout) findViewById(R.id.result_lay);

        //calendar
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        //year,month,day
        year = startCalendar.get(Calendar.YEAR);
        month = startCalendar.get(Calendar.MONTH);
        day = startCalendar.get(Calendar.DATE);


        startDateImage.setOnClickListener(new StartDateClickListener(this));

        endDateImage.setOnClickListener(new EndDateClickListener(this));

        calculateButton.setOnClickListener(new CalculateClickListener(this));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_day__cal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow enabled above arrives as android.R.id.home and acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
