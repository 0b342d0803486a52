/*
 * Fills the tip calculator's amount, people and tip-percentage fields under Robolectric, presses
 * Calculate, and checks the result panel and its three values. It also checks that editing an
 * input hides the result and that Reset clears inputs and outputs. A separate test checks that an
 * empty field shows a toast instead of results.
 */
package com.velradex.all.smart.tools.tipcalc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.velradex.all.smart.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipsterActivityTest {

    /**
     * The Calculate click has to come after all three fields are set, because editing a field
     * after a calculation hides the result again.
     */
    private static void type(TipsterActivity activity, String amount, String people, String tip) {
        ((EditText) activity.findViewById(R.id.txtAmount)).setText(amount);
        ((EditText) activity.findViewById(R.id.txtPeople)).setText(people);
        ((EditText) activity.findViewById(R.id.txtTipOther)).setText(tip);
        activity.findViewById(R.id.btnCalculate).performClick();
    }

    private static String text(TipsterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void calculateShowsTipTotalAndShare() {
        try (ActivityController<TipsterActivity> c = Robolectric.buildActivity(TipsterActivity.class).setup()) {
            TipsterActivity activity = c.get();
            type(activity, "80", "4", "15");
            View result = activity.findViewById(R.id.result_lay);
            assertEquals(View.VISIBLE, result.getVisibility());
            // Worked through: 80 × 15% = 12.0 tip, 80 + 12 = 92.0 total, and 92 / 4 people = 23.0
            // each; the trailing ".0" shows the values are printed as decimals.
            assertEquals("12.0", text(activity, R.id.txtTipAmount));
            assertEquals("92.0", text(activity, R.id.txtTotalToPay));
            assertEquals("23.0", text(activity, R.id.txtTipPerPerson));

            // A new tip percentage makes the shown result stale.
            ((EditText) activity.findViewById(R.id.txtTipOther)).setText("20");
            // The panel hides at once on the text change; no new calculation is made until
            // Calculate is pressed again.
            assertEquals(View.GONE, result.getVisibility());

            // Reset empties both the input fields and the result fields and leaves the panel
            // hidden.
            activity.findViewById(R.id.btnReset).performClick();
            assertEquals("", text(activity, R.id.txtAmount));
            assertEquals("", text(activity, R.id.txtTipAmount));
            assertEquals(View.GONE, result.getVisibility());
        }
    }

    @Test
    public void emptyFieldGivesToast() {
        try (ActivityController<TipsterActivity> c = Robolectric.buildActivity(TipsterActivity.class).setup()) {
            TipsterActivity activity = c.get();
            // Leaving only the people field empty is enough to get the toast, and the result panel
            // stays hidden.
            type(activity, "80", "", "15");
            assertEquals("Enter All The Required Fields", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.result_lay).getVisibility());
        }
    }
}
