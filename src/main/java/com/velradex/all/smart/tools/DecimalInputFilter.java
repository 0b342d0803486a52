/*
 * Input filter that builds the text an edit would produce and keeps the edit only if that whole
 * text matches a decimal pattern bounded by maxIntegerDigits and maxDecimals.
 */
package com.velradex.all.smart.tools;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {
	private int maxDecimals;
	private int maxIntegerDigits;

	public DecimalInputFilter(int integerDigits, int decimals) {
		this.maxIntegerDigits = integerDigits;
		this.maxDecimals = decimals;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder sb = new StringBuilder(dest);
		sb.replace(dstart, dend, source.subSequence(start, end).toString());
		// With (3, 2): "123.45", ".5" and "" pass, while "1234", "0.5" and "1.234" fail; the
		// integer part must start with 1 to 9, and maxIntegerDigits must be at least 1 for the
		// quantifier to parse.
		if (sb.toString().matches("(([1-9]{1})([0-9]{0," + (this.maxIntegerDigits - 1) + "})?)?(\\.[0-9]{0," + this.maxDecimals + "})?")) {
			return null;
		}
		// On rejection an insertion is dropped by returning "", while a deletion (empty source)
		// returns the removed text so it stays in place.
		return source.length() == 0 ? dest.subSequence(dstart, dend) : "";
	}
}
