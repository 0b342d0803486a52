/*
 * Checks the fuel cost screen: type fills distance, price and mileage and then presses calculate.
 * The result panel, the saved price and mileage preferences, the clear button and the input error
 * toasts are then read back.
 */
package com.velradex.all.smart.tools.fuel;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import com.velradex.all.smart.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FuelCalculationActivityTest {

    private static void type(FuelCalculationActivity activity, String distance, String price, String mileage) {
        ((EditText) activity.findViewById(R.id.txtDistance)).setText(distance);
        ((EditText) activity.findViewById(R.id.txtFuelPrice)).setText(price);
        ((EditText) activity.findViewById(R.id.txtMileage)).setText(mileage);
        // Calculate is pressed inside type, so each call is one complete attempt.
        activity.findViewById(R.id.calculate).performClick();
    }

    private static String text(FuelCalculationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void calculateShowsLitresAndCostAndSavesPriceAndMileage() {
        try (ActivityController<FuelCalculationActivity> c = Robolectric.buildActivity(FuelCalculationActivity.class).setup()) {
            FuelCalculationActivity activity = c.get();
            type(activity, "150", "100", "15");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.result_lay).getVisibility());
            // 150 / 15 = 10 litres and 10 × 100 = 1000 in cost, both with two decimals.
            assertEquals("Fuel needed: 10.00 Litres", text(activity, R.id.lblFuelNeeded));
            assertEquals("Total cost: 1000.00", text(activity, R.id.lblTotalCost));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // Price and mileage are stored as parsed numbers, so "100" is saved as "100.0".
            assertEquals("100.0", prefs.getString("pref_key_fuel_price", null));
            assertEquals("15.0", prefs.getString("pref_key_mileage", null));

            // Clear empties the inputs and hides the result panel again.
            activity.findViewById(R.id.btnClear).performClick();
            assertEquals("", text(activity, R.id.txtDistance));
            assertEquals("", text(activity, R.id.txtMileage));
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.result_lay).getVisibility());
        }
    }

    @Test
    public void zeroMileageAndEmptyFieldAreRefused() {
        try (ActivityController<FuelCalculationActivity> c = Robolectric.buildActivity(FuelCalculationActivity.class).setup()) {
            FuelCalculationActivity activity = c.get();
            // Zero mileage cannot divide the distance; it gets an error toast and no mileage is
            // saved.
            type(activity, "150", "100", "0");
            assertEquals(activity.getString(R.string.str_error_no_mileage), ShadowToast.getTextOfLatestToast());
            assertEquals(null, PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_key_mileage", null));

            // An empty distance gives the empty-inputs toast, and the panel stays hidden.
            type(activity, "", "100", "15");
            assertEquals(activity.getString(R.string.str_error_empty_inputs), ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.result_lay).getVisibility());
        }
    }
}
