/*
 * Robolectric tests for the body-mass screen that type a weight in kilograms and a height in
 * centimetres, click calculate and read the value and category labels. They cover a normal
 * reading, the edges between categories, and the toast shown for an empty or zero field.
 */
package com.velradex.all.smart.tools.bmi;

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
public class BodyMassActivityTest {

    /**
     * Both fields are rewritten before each click, so repeated calls within one activity each
     * compute afresh.
     */
    private static void type(BodyMassActivity activity, String weight, String height) {
        ((EditText) activity.findViewById(R.id.txtWeight)).setText(weight);
        ((EditText) activity.findViewById(R.id.txtHeight)).setText(height);
        activity.findViewById(R.id.btnCalculate).performClick();
    }

    private static String text(BodyMassActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void calculateShowsBmiAndCategory() {
        try (ActivityController<BodyMassActivity> c = Robolectric.buildActivity(BodyMassActivity.class).setup()) {
            BodyMassActivity activity = c.get();
            type(activity, "70", "175");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bmi_result).getVisibility());
            // 70 / 1.75² = 70 / 3.0625 ≈ 22.86, shown with one decimal as 22.9.
            assertEquals("22.9", text(activity, R.id.bmi_value));
            assertEquals("Normal", text(activity, R.id.bmi_category));
        }
    }

    @Test
    public void categoryBoundaries() {
        try (ActivityController<BodyMassActivity> c = Robolectric.buildActivity(BodyMassActivity.class).setup()) {
            BodyMassActivity activity = c.get();
            // 100 cm makes the BMI equal the weight.
            type(activity, "18.4", "100");
            // The edges are 18.5 for Normal, 25 for Overweight and 30 for Obese, each belonging to
            // the higher category.
            assertEquals("Underweight", text(activity, R.id.bmi_category));
            type(activity, "18.5", "100");
            assertEquals("Normal", text(activity, R.id.bmi_category));
            type(activity, "25", "100");
            assertEquals("Overweight", text(activity, R.id.bmi_category));
            type(activity, "64", "160"); // 64 / 1.6² is exactly 25
            // A computed value of exactly 25 must land in Overweight, not Normal.
            assertEquals("25.0", text(activity, R.id.bmi_value));
            assertEquals("Overweight", text(activity, R.id.bmi_category));
            type(activity, "30", "100");
            assertEquals("Obese", text(activity, R.id.bmi_category));
        }
    }

    @Test
    public void emptyOrZeroFieldGivesToastAndNoResult() {
        try (ActivityController<BodyMassActivity> c = Robolectric.buildActivity(BodyMassActivity.class).setup()) {
            BodyMassActivity activity = c.get();
            type(activity, "70", "");
            assertEquals("Please Enter Valid Inputs.", ShadowToast.getTextOfLatestToast());
            // Clearing the toast record means the next assertion sees only a toast raised by the
            // zero-height click.
            ShadowToast.reset();
            type(activity, "70", "0");
            assertEquals("Please Enter Valid Inputs.", ShadowToast.getTextOfLatestToast());
            // Neither invalid click shows the result panel, so it keeps the INVISIBLE state it had
            // after setup.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.bmi_result).getVisibility());
        }
    }
}
