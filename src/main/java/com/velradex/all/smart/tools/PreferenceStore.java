/*
 * Lazy singleton over the default SharedPreferences that keeps the application context of the
 * first caller; contexts passed later are ignored. Getters fall back to string resources or to
 * "1.0", and setters write with apply.
 */
package com.velradex.all.smart.tools;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class PreferenceStore {
	private static PreferenceStore instance;
	private SharedPreferences preferences;
	private Context context;

	private PreferenceStore(Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
	}

	public static PreferenceStore getInstance(Context context) {
		if (instance == null) {
			// Storing the application context means the singleton never holds on to an Activity.
			instance = new PreferenceStore(context.getApplicationContext());
		}

		return instance;
	}

	public String getDecimalSeparator() {
		return this.preferences.getString("decimal_separator", this.context.getString(R.string.default_decimal_separator));
	}

	public void setConversion(int value) {
		// apply updates the in-memory values at once and writes them to disk in the background.
		this.preferences.edit().putInt("conversion", value).apply();
	}

	public void setFromValue(String str) {
		this.preferences.edit().putString("from_value", str).apply();
	}

	public String getGroupSeparator() {
		return this.preferences.getString("group_separator", this.context.getString(R.string.default_group_separator));
	}

	public String getFromValue() {
		return this.preferences.getString("from_value", "1.0");
	}

	public int getNumberDecimals() {
		// The decimal count is stored as a string; a stored value that is not an integer throws
		// NumberFormatException.
		return Integer.parseInt(this.preferences.getString("number_decimals", this.context.getString(R.string.default_number_decimals)));
	}
}
