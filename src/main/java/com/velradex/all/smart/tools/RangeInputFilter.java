package com.velradex.all.smart.tools;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter {
	private int maxValue;
	private int minValue;

	public RangeInputFilter(int min, int max) {
		this.minValue = min;
		this.maxValue = max;
	}

	// The bounds may be given in either order
	private boolean isInRange(int first, int second, int value) {
		return second > first ? value >= first && value <= second : value >= second && value <= first;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// Parses the text as it would be after the edit. With 1..12, "1" then "5" gives 15 and
			// is rejected. Unparsable or overflowing text is rejected too.
			StringBuilder sb = new StringBuilder(dest);
			sb.replace(dstart, dend, source.subSequence(start, end).toString());
			if (isInRange(this.minValue, this.maxValue, Integer.parseInt(sb.toString()))) {
				return null;
			}
		} catch (NumberFormatException unused) {
		}
		return "";
	}
}
