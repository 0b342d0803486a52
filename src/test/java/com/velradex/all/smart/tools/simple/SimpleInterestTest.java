/*
 * Tests the simple interest calculator through its views. type() fills rate, principal and tenure
 * and presses Calculate, and each test then reads the result fields, the visibility of the result
 * layout and any toast. The expected values follow interest = principal × rate × tenure / 100,
 * with total = principal + interest, shown as whole numbers.
 */
package com.velradex.all.smart.tools.simple;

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
public class SimpleInterestTest {

    private static void type(SimpleInterest activity, String rate, String principal, String tenure) {
        ((EditText) activity.findViewById(R.id.txtR)).setText(rate);
        ((EditText) activity.findViewById(R.id.txtP)).setText(principal);
        ((EditText) activity.findViewById(R.id.txtT)).setText(tenure);
        // Calculate is clicked as part of every call, so callers only assert on what follows.
        activity.findViewById(R.id.btnCalculate).performClick();
    }

    private static String text(SimpleInterest activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void calculateShowsInterestAndTotal() {
        try (ActivityController<SimpleInterest> c = Robolectric.buildActivity(SimpleInterest.class).setup()) {
            SimpleInterest activity = c.get();
            type(activity, "10", "1000", "2");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.emiCalcResLayout).getVisibility());
            // 1000 × 10 × 2 / 100 = 200 interest, and 1000 + 200 = 1200 total.
            assertEquals("200", text(activity, R.id.simple_interest));
            assertEquals("1200", text(activity, R.id.total_amount));
            // The rate is echoed back with a " %" suffix.
            assertEquals("10 %", text(activity, R.id.annual_interest));

            activity.findViewById(R.id.btnClear).performClick();
            assertEquals("", text(activity, R.id.txtP));
            // Clear empties the inputs and hides the result layout again with INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.emiCalcResLayout).getVisibility());
        }
    }

    @Test
    public void largePrincipalDoesNotOverflow() {
        try (ActivityController<SimpleInterest> c = Robolectric.buildActivity(SimpleInterest.class).setup()) {
            SimpleInterest activity = c.get();
            // Here 50,000,000 × 10 × 5 = 2,500,000,000, which is above the int maximum of
            // 2,147,483,647, so the product must be worked out in a wider type.
            type(activity, "10", "50000000", "5");
            // Dividing by 100 gives 25,000,000 interest and a total of 75,000,000.
            assertEquals("25000000", text(activity, R.id.simple_interest));
            assertEquals("75000000", text(activity, R.id.total_amount));
        }
    }

    @Test
    public void emptyFieldGivesToastAndNoResult() {
        try (ActivityController<SimpleInterest> c = Robolectric.buildActivity(SimpleInterest.class).setup()) {
            SimpleInterest activity = c.get();
            type(activity, "10", "", "2");
            // An empty principal gives this toast and no result, and the result layout stays
            // hidden.
            assertEquals("Please Enter Valid Inputs.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.emiCalcResLayout).getVisibility());
        }
    }
}
