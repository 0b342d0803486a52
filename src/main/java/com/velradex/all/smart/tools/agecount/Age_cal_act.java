/*
 * Runs the age calculator screen. The user picks a birth date through DatePickerFragment, and
 * DateSetListener stores it both in this activity and in its DateCalculator. The calculate card,
 * through CalculateClickListener, then calls showResult to compute and reveal the years, months
 * and days since that date. The DateCalculator is created in onCreate and shared with the
 * listeners, so it exists before any date is set. A banner ad is loaded when the layout has one.
 */
package com.velradex.all.smart.tools.agecount;

import android.animation.Animator;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.DatePickerFragment;
import com.velradex.all.smart.tools.R;

public class Age_cal_act extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Holds both today's date and the chosen birth date; created in onCreate.
	 */
	DateCalculator calculator = null;

	TextView selectedDateText;
	TextView currentDateText;
	RelativeLayout resultLayout;

	private TextView yearsText;
	private TextView monthsText;
	private TextView daysText;

	/**
	 * Initial selection. The month is kept zero-based, as onDateSet delivers it, and is shown plus
	 * one.
	 */
	int selectedYear = 2015;
	int selectedMonth = 06;
	int selectedDay = 15;

	// Listen for dialog complete events
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

	private void showDatePicker() {	
		try {
			
			DatePickerFragment dFragment = new DatePickerFragment();
			Bundle args = new Bundle();
			
			args.putInt("year", selectedYear);
			args.putInt("month", selectedMonth);
			args.putInt("day", selectedDay);
			
			dFragment.setArguments(args);
			dFragment.setOnDateSetListener(dateSetListener);
			dFragment.show(getSupportFragmentManager(), "Date Picker");
		}
		catch (Exception e) {
			// A failure to show the dialog is only logged, and the screen stays as it was.
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_age_cal_act);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (mAdView != null) {
            mAdView.loadAd(adRequest);
        }

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setTitle("Age Calculator");

		calculator = new DateCalculator();

		currentDateText = (TextView) findViewById(R.id.textView1);
		// Besides giving the label text, this loads today's date into the calculator.
		currentDateText.setText(calculator.formatCurrentDate());

		selectedDateText = (TextView) findViewById(R.id.textView2);

		resultLayout = (RelativeLayout) findViewById(R.id.relative);

		yearsText  = (TextView)findViewById(R.id.years);
		monthsText = (TextView)findViewById(R.id.months);
		daysText   = (TextView)findViewById(R.id.days);

		// The calculate card is held as a FrameLayout, which CardView extends.
		FrameLayout calculate = (CardView) findViewById(R.id.btnCalculate);
		ImageView  imgDBtn = (ImageView) findViewById(R.id.button1);

		imgDBtn.setOnClickListener(this);
		calculate.setOnClickListener(new CalculateClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation acts like Back, and the call then still falls through to the default
			// handling.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	final void showResult() {
		String yearsString,monthsString,daysString,years,months,days;

		// Today is read again, so a screen left open past midnight computes against the new date.
		currentDateText.setText(calculator.formatCurrentDate());
		// Order matters: years come first, then months may borrow a year, then days may borrow a
		// month.
		calculator.computeYears();
		calculator.computeMonths();
		calculator.computeDays();

		yearsText.setText(calculator.getYears() + " Years");
		monthsText.setText(calculator.getMonths() + " Months");
		daysText.setText(calculator.getDays() + " Days");

		yearsString = yearsText.getText().toString();
		monthsString = monthsText.getText().toString();
		daysString = daysText.getText().toString();

		// A leading '-' means a negative year count, as for a birth date after today. A leading
		// '0' can only come from the value 0 itself, so the second test catches a birth date equal
		// to today.
		years = yearsString.substring(0,1);
		months = monthsString.substring(0,1);
		days = daysString.substring(0,1);

		if((years.equals("-") || (years.equals("0") && months.equals("0") && days.equals("0"))))
		{
			resultLayout.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "Please select the date below the current date", Toast.LENGTH_SHORT).show();
		}

		else
		{


			// get the center for the clipping circle
			int cx = resultLayout.getWidth() / 2;
			int cy = resultLayout.getHeight() / 2;

			// get the final radius for the clipping circle
			float finalRadius = (float) Math.hypot(Math.max(cx, resultLayout.getWidth() - cx), Math.max(cy, resultLayout.getHeight() - cy));

			// The radius reaches the farthest corner from the center, so the circle ends up
			// covering the whole layout. For example, a 600 by 400 layout gives hypot(300, 200),
			// about 361.
			Animator anim;

			// Circular reveal needs API 21; on older devices the layout simply appears without
			// animation.
			if (Build.VERSION.SDK_INT >= 21) {
				anim = ViewAnimationUtils.createCircularReveal(resultLayout, cx, cy, 0, finalRadius);
			}
			else {
				anim = null;
			}
			if (anim != null) {
				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				anim.setDuration(100);
				anim.start();
			}
			resultLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the date button is routed here; the calculate card has its own listener.
		case R.id.button1:
			showDatePicker();
			break;

		default:
			break;
		}
	}


}
