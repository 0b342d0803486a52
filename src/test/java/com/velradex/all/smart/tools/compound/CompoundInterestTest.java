/*
 * Drives the compound interest screen through its three input fields and its calculate and clear
 * buttons. The type helper fills in rate, principal and tenure and then presses calculate, so each
 * test can read results right after one call. The text helper reads any TextView by id. One case
 * checks a full calculation and the reset that follows it; the other checks that an empty field
 * gives a toast and keeps the result panel hidden.
 */
package com.velradex.all.smart.tools.compound;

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
public class CompoundInterestTest {

    /**
     * The fields are set before the click because the result is computed on the click from
     * whatever text the fields hold at that moment.
     */
    private static void type(CompoundInterest activity, String rate, String principal, String tenure) {
        ((EditText) activity.findViewById(R.id.txtR)).setText(rate);
        ((EditText) activity.findViewById(R.id.txtP)).setText(principal);
        ((EditText) activity.findViewById(R.id.txtT)).setText(tenure);
        activity.findViewById(R.id.btnCalculate).performClick();
    }

    private static String text(CompoundInterest activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void calculateShowsCompoundInterestAndTotal() {
        try (ActivityController<CompoundInterest> c = Robolectric.buildActivity(CompoundInterest.class).setup()) {
            CompoundInterest activity = c.get();
            // Rate 10, principal 1000, tenure 2: the interest shown is the total less the
            // principal, 1210 − 1000 = 210, with no decimals.
            type(activity, "10", "1000", "2");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.emiCalcResLayout).getVisibility());
            // 1000 * 1.1^2 = 1210
            assertEquals("210", text(activity, R.id.simple_interest));
            assertEquals("1210", text(activity, R.id.total_amount));
            // The shared result layout carries a label naming compound interest on this screen.
            assertEquals("Compound Interest", text(activity, R.id.sub_label));

            // Clear empties the inputs and hides the result panel again; the hidden state is
            // INVISIBLE, not GONE.
            activity.findViewById(R.id.btnClear).performClick();
            assertEquals("", text(activity, R.id.txtR));
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.emiCalcResLayout).getVisibility());
        }
    }

    @Test
    public void emptyFieldGivesToastAndNoResult() {
        try (ActivityController<CompoundInterest> c = Robolectric.buildActivity(CompoundInterest.class).setup()) {
            CompoundInterest activity = c.get();
            // Leaving only the tenure empty is enough to reject the whole input.
            type(activity, "10", "1000", "");
            assertEquals("Please Enter Valid Inputs.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.emiCalcResLayout).getVisibility());
        }
    }
}
