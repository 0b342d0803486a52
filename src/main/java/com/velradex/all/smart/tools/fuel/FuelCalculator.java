/*
 * Turns distance, fuel price per litre and mileage into litres needed and total cost, returns them
 * in a FuelResult, and stores the last valid price and mileage as strings in the default shared
 * preferences.
 */
package com.velradex.all.smart.tools.fuel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class FuelCalculator {

    private Context context;

    public FuelCalculator(Context context) {
        this.context = context;
    }

    public FuelResult calculate(float distance, float fuelPricePerLitre, float mileage) {
        FuelResult result = new FuelResult();
        try {
            // Mileage must be positive, so a zero never reaches the division. For 200 / 16 the
            // fuel is 12.5, and at a price of 2.0 the cost is 25.0.
            if (mileage > 0) {
                float fuelNeeded = distance / mileage;

                // Both values are set before the preferences are written, so if saving throws, the
                // result still carries them with error false.
                result.setTotalCost(fuelNeeded * fuelPricePerLitre);
                result.setFuelNeeded(fuelNeeded);
                //Save in preferences
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                sharedPreferences.edit().putString("pref_key_fuel_price", String.valueOf(fuelPricePerLitre)).apply();
                sharedPreferences.edit().putString("pref_key_mileage", String.valueOf(mileage)).apply();
            } else {
                result.setError(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
