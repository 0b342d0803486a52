/*
 * Checks the loan EMI screen: the type helper fills principal, yearly rate, years and months, and
 * the results follow the text as it changes, with no button press. The tests cover the EMI
 * figures, showing and hiding the summary, reset, lakh formatting, a zero rate and the limit on
 * the months field.
 */
package com.velradex.all.smart.tools.emi;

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

@RunWith(RobolectricTestRunner.class)
public class CalculateLoanEMITest {

    /**
     * The fields are set one at a time, and the results are read only after all four are filled.
     */
    private static void type(CalculateLoanEMI activity, String principal, String rate, String years, String months) {
        ((EditText) activity.findViewById(R.id.emiCalcPrincipal)).setText(principal);
        ((EditText) activity.findViewById(R.id.emiCalcROI)).setText(rate);
        ((EditText) activity.findViewById(R.id.emiCalcPeriodYY)).setText(years);
        ((EditText) activity.findViewById(R.id.emiCalcPeriodMM)).setText(months);
    }

    private static String text(CalculateLoanEMI activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Results are plain decimal text, parsed as float so they can be compared with a tolerance.
     */
    private static float amount(CalculateLoanEMI activity, int id) {
        return Float.parseFloat(text(activity, id));
    }

    @Test
    public void typingGivesEmiAndSummaryRevealsIt() {
        try (ActivityController<CalculateLoanEMI> c = Robolectric.buildActivity(CalculateLoanEMI.class).setup()) {
            CalculateLoanEMI activity = c.get();
            // 100000 at 12 % a year over 1 year 0 months: 1 % a month for 12 months.
            type(activity, "100000", "12", "1", "0");
            // EMI = P·r·(1+r)^n / ((1+r)^n − 1) with r = 0.01 and n = 12: 100000 × 0.01 × 1.12683
            // / 0.12683 ≈ 8884.88.
            assertEquals(8884.88f, amount(activity, R.id.loanResEMI), 0.01f);
            // The total is 12 × 8884.88 ≈ 106618.55, and the interest is that total minus the
            // 100000 principal.
            assertEquals(6618.55f, amount(activity, R.id.loanResInterest), 0.05f);
            assertEquals(106618.55f, amount(activity, R.id.loanResTot), 0.05f);
            assertEquals("12 Months", text(activity, R.id.loanResTenure));

            View summary = activity.findViewById(R.id.emiCalcResLayout);
            assertEquals(View.INVISIBLE, summary.getVisibility());
            activity.findViewById(R.id.emiCalcLoanSummBtn).performClick();
            assertEquals(View.VISIBLE, summary.getVisibility());

            // An edit makes the summary stale: it is hidden and the results follow the new input.
            ((EditText) activity.findViewById(R.id.emiCalcPeriodMM)).setText("6");
            assertEquals(View.INVISIBLE, summary.getVisibility());
            // One year plus 6 months gives an 18-month tenure.
            assertEquals("18 Months", text(activity, R.id.loanResTenure));

            activity.findViewById(R.id.emiCalcReset).performClick();
            assertEquals("", text(activity, R.id.emiCalcPrincipal));
            assertEquals("", text(activity, R.id.emiCalcROI));
            assertEquals("", text(activity, R.id.emiCalcPeriodYY));
        }
    }

    @Test
    public void amountsAboveTenLakhAreShownInLakhs() {
        try (ActivityController<CalculateLoanEMI> c = Robolectric.buildActivity(CalculateLoanEMI.class).setup()) {
            CalculateLoanEMI activity = c.get();
            // 2500000 / 100000 = 25.0, so an amount above ten lakh is shown in lakhs.
            type(activity, "2500000", "12", "1", "0");
            assertEquals("25.0 Lakh", text(activity, R.id.loanResLoan));
        }
    }

    @Test
    public void interestFreeLoanSplitsPrincipal() {
        try (ActivityController<CalculateLoanEMI> c = Robolectric.buildActivity(CalculateLoanEMI.class).setup()) {
            CalculateLoanEMI activity = c.get();
            // ".0" parses as a zero rate; without interest, 1200 over 12 months is 100 a month.
            type(activity, "1200", ".0", "1", "0");
            assertEquals(100f, amount(activity, R.id.loanResEMI), 0.01f);
            assertEquals(0f, amount(activity, R.id.loanResInterest), 0.01f);
        }
    }

    @Test
    public void monthsAboveElevenAreRefused() {
        try (ActivityController<CalculateLoanEMI> c = Robolectric.buildActivity(CalculateLoanEMI.class).setup()) {
            CalculateLoanEMI activity = c.get();
            EditText months = activity.findViewById(R.id.emiCalcPeriodMM);
            // Appending "2" would make "12", above eleven, so that edit is refused and "1" stays.
            months.getText().append("1");
            months.getText().append("2");
            assertEquals("1", months.getText().toString());
            // typing over the selected "1" checks the new text, not "17"
            months.getText().replace(0, 1, "7");
            assertEquals("7", months.getText().toString());
        }
    }
}
