/*
 * Computes the years, months and days between a stored birth date and today, subtracting field by
 * field with borrowing. formatCurrentDate must run first to load today's date. Then computeYears,
 * computeMonths and computeDays must run in that order, since each later step may borrow from the
 * field before it.
 */
package com.velradex.all.smart.tools.agecount;

import java.util.Calendar;

class DateCalculator {

	private int years;
	private int months;
	private int days;

	private int currentYear;
	private int currentMonth;
	private int currentDay;

	private int birthMonth;
	private int birthYear;
	private int birthDay;

	void computeDays() {
		if (currentDay >= birthDay) {

			days = currentDay - birthDay;
		} else {

			days = currentDay - birthDay;
			// A borrowed month counts as 30 days. For example, a birth day of the 25th with today
			// the 10th gives 10 - 25 + 30 = 15 days.
			days = 30 + days;
			if (months == 0) {
				months = 11;
				years = years - 1;
			} else
				months = months - 1;
		}
	}

	void setBirthDate(int birthYear, int birthMonth, int birthDay) {
		this.birthYear   = birthYear;
		// Stored one-based to match currentMonth.
		this.birthMonth  = birthMonth+1;
		this.birthDay    = birthDay;
	}

	void computeMonths() {
		if (currentMonth >= birthMonth) {

			months = currentMonth - birthMonth;

		} else {

			months = currentMonth - birthMonth;
			months = 12 + months;
			years = years - 1;
		}
	}

	void computeYears() {
		years = currentYear - birthYear;
	}

	String formatCurrentDate() {
		Calendar cal = Calendar.getInstance();

		currentYear  = cal.get(Calendar.YEAR);
		currentMonth = cal.get(Calendar.MONTH);
		currentMonth += 1;
		currentDay   = cal.get(Calendar.DAY_OF_MONTH);

		return "" + currentDay + " / " + currentMonth + " / " + currentYear;
	}
	
	public String getDays() {
		return "" + days;
	}

	String getMonths() {
		return "" + months;
	}
    
    String getYears() {
    	return "" + years;
    }
	
	
}
