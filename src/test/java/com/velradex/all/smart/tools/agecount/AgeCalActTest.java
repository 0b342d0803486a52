/*
 * Drives the age calculator screen through its real widgets. A date button opens a
 * DatePickerDialog, a label echoes the picked date, and a calculate button either fills the years,
 * months and days fields and shows the result panel or refuses with a toast. Expected values are
 * computed from today's date, so the tests hold on whatever day they run.
 */
package com.velradex.all.smart.tools.agecount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.velradex.all.smart.tools.R;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgeCalActTest {

    /** Opens the picker with the date button, as the user does, and confirms the given date. */
    public static void pick(View button, int year, int month, int day) {
        button.performClick();
        // The second idle runs whatever the positive button posted, so the date label is current
        // when pick returns.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based as in Calendar, so Calendar.JANUARY is 0.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Age_cal_act activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedBirthDateGivesAge() {
        try (ActivityController<Age_cal_act> c = Robolectric.buildActivity(Age_cal_act.class).setup()) {
            Age_cal_act activity = c.get();
            Calendar today = Calendar.getInstance();
            // A birth on 1 January exactly twenty years back keeps the expected values simple; the
            // label shows the month one-based, as "1 / 1 / year".
            pick(activity.findViewById(R.id.button1), today.get(Calendar.YEAR) - 20, Calendar.JANUARY, 1);
            assertEquals("1 / 1 / " + (today.get(Calendar.YEAR) - 20), text(activity, R.id.textView2));

            activity.findViewById(R.id.btnCalculate).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.relative).getVisibility());
            assertEquals("20 Years", text(activity, R.id.years));
            // Months count whole months since January, which equals today's zero-based Calendar
            // month, and days count from the 1st; on 15 March that is "2 Months" and "14 Days".
            assertEquals(today.get(Calendar.MONTH) + " Months", text(activity, R.id.months));
            assertEquals((today.get(Calendar.DAY_OF_MONTH) - 1) + " Days", text(activity, R.id.days));
        }
    }

    @Test
    public void noDateOrFutureDateIsRefused() {
        try (ActivityController<Age_cal_act> c = Robolectric.buildActivity(Age_cal_act.class).setup()) {
            Age_cal_act activity = c.get();
            // With no date picked the calculation is refused before anything is shown.
            activity.findViewById(R.id.btnCalculate).performClick();
            assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());

            Calendar today = Calendar.getInstance();
            // Today's own date is refused just as a future one is; only a date strictly before
            // today is accepted, and the result panel stays gone after each refusal.
            pick(activity.findViewById(R.id.button1), today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            activity.findViewById(R.id.btnCalculate).performClick();
            assertEquals("Please select the date below the current date", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.relative).getVisibility());

            pick(activity.findViewById(R.id.button1), today.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
            activity.findViewById(R.id.btnCalculate).performClick();
            assertEquals("Please select the date below the current date", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.relative).getVisibility());
        }
    }
}
