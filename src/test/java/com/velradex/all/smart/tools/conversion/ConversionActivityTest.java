/*
 * Exercises the unit conversion screen as the launcher opens it, through category rows, two radio
 * groups of units and the from/to value fields. A test opens a category by clicking its row and
 * letting two seconds of main-looper time pass. It then picks the from and to units by their
 * button labels, types a value and reads the converted text at once. The cases cover plain
 * scaling, result grouping and rounding, offset and reciprocal units, copying the result by long
 * press, and saving the typed value on pause. They also check that each category's unit choices
 * persist across category switches and into a new activity instance.
 */
package com.velradex.all.smart.tools.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.velradex.all.smart.tools.PreferenceStore;
import com.velradex.all.smart.tools.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversionActivityTest {

    /** Started as the launcher starts it. */
    private static ActivityController<ConversionActivity> start() {
        Context context = RuntimeEnvironment.getApplication();
        // The activity is built from an explicit intent carrying the conversion_id extra, so it
        // starts in the same state as a launch from the launcher.
        Intent intent = new Intent(context, ConversionActivity.class).putExtra("conversion_id", 0);
        return Robolectric.buildActivity(ConversionActivity.class, intent).setup();
    }

    private static void open(ConversionActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        // Two seconds of idle main-looper time let any posted or delayed work from the click
        // finish before the radio groups are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Finds a unit button by its visible label by scanning the group's direct children in order,
     * and clicks the first match. An unknown label fails the test instead of silently leaving the
     * previous choice in place.
     */
    private static void pick(ConversionActivity activity, int groupId, String unit) {
        RadioGroup group = activity.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child is cast to RadioButton, so any other view in the group would throw
            // ClassCastException.
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(unit)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no unit " + unit);
    }

    /**
     * Units are chosen before the value is set. The result is read straight after setText with no
     * looper idle, so the test expects the converted text to be written synchronously on the text
     * change.
     */
    private static String convert(ConversionActivity activity, String from, String to, String value) {
        pick(activity, R.id.radio_group_from, from);
        pick(activity, R.id.radio_group_to, to);
        ((EditText) activity.findViewById(R.id.header_value_from)).setText(value);
        return text(activity, R.id.header_value_to);
    }

    private static String text(ConversionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String checked(ConversionActivity activity, int groupId) {
        RadioGroup group = activity.findViewById(groupId);
        // With nothing checked the id is -1, findViewById returns null and this line throws
        // NullPointerException, so every group is expected to have a checked unit.
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    @Test
    public void lengthConvertsCopiesAndKeepsTheValue() {
        try (ActivityController<ConversionActivity> c = start()) {
            ConversionActivity activity = c.get();
            open(activity, R.id.length_relative);
            // The length category's from group holds eight units.
            assertEquals(8, ((RadioGroup) activity.findViewById(R.id.radio_group_from)).getChildCount());
            // 2.5 m × 100 = 250 cm, shown without trailing decimals.
            assertEquals("250", convert(activity, "Metre", "Centimetre", "2.5"));
            assertEquals("Metre", text(activity, R.id.header_text_unit_from));
            assertEquals("Centimetre", text(activity, R.id.header_text_unit_to));

            // performLongClick returns true only when a long-click listener consumed the press;
            // here that listener copies the shown result and shows a toast.
            assertTrue(activity.findViewById(R.id.header_value_to).performLongClick());
            assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("250", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // Pausing stores the typed from-value, the text 2.5, in the preference store.
            c.pause();
            assertEquals("2.5", PreferenceStore.getInstance(activity).getFromValue());
        }
    }

    @Test
    public void resultIsGroupedAndRoundedToTheDefaultDecimals() {
        try (ActivityController<ConversionActivity> c = start()) {
            ConversionActivity activity = c.get();
            open(activity, R.id.storage_relative);
            // 1 kilobyte becomes 1024 bytes, shown with a thousands separator as 1,024.
            assertEquals("1,024", convert(activity, "Kilobyte", "Byte", "1"));
            open(activity, R.id.length_relative);
            // 1 mm is 1 / 25.4 in ≈ 0.03937, shown as 0.0394, which is four decimal places after
            // rounding.
            assertEquals("0.0394", convert(activity, "Millimetre", "Inch", "1"));
        }
    }

    @Test
    public void temperatureUsesScaleAndOffsetAndTakesNegativeInput() {
        try (ActivityController<ConversionActivity> c = start()) {
            ConversionActivity activity = c.get();
            open(activity, R.id.temparature_relative);
            EditText from = activity.findViewById(R.id.header_value_from);
            // The from field must accept a minus sign, which is checked through the signed-number
            // flag in its input type.
            assertTrue((from.getInputType() & InputType.TYPE_NUMBER_FLAG_SIGNED) != 0);
            // Celsius to Fahrenheit applies scale then offset: 0 × 1.8 + 32 = 32, and −40 × 1.8 +
            // 32 = −40, the point where the two scales meet.
            assertEquals("32", convert(activity, "Celsius", "Fahrenheit", "0"));
            assertEquals("-40", convert(activity, "Celsius", "Fahrenheit", "-40"));
            // 0 + 273.15 = 273.15, so a fractional offset survives the rounding of the result.
            assertEquals("273.15", convert(activity, "Celsius", "Kelvin", "0"));
        }
    }

    @Test
    public void fuelConvertsBetweenReciprocalUnits() {
        try (ActivityController<ConversionActivity> c = start()) {
            ConversionActivity activity = c.get();
            open(activity, R.id.fuel_relative);
            // These units are reciprocal: 10 km per litre is 100 / 10 = 10 litres per 100 km, and
            // 4 litres per 100 km is 100 / 4 = 25 km per litre.
            assertEquals("10", convert(activity, "Kilometres per litre", "Litres per 100 km", "10"));
            assertEquals("25", convert(activity, "Litres per 100 km", "Kilometres per litre", "4"));
        }
    }

    @Test
    public void eachCategoryKeepsItsOwnUnitsAcrossSwitchesAndRestarts() {
        try (ActivityController<ConversionActivity> c = start()) {
            ConversionActivity activity = c.get();
            open(activity, R.id.length_relative);
            convert(activity, "Metre", "Centimetre", "1");
            open(activity, R.id.mass_relative);
            // Mass shows its own defaults, Milligram to Gram, not the length choice that was just
            // made.
            assertEquals("Milligram", checked(activity, R.id.radio_group_from));
            assertEquals("Gram", checked(activity, R.id.radio_group_to));
            convert(activity, "Kilogram", "Pound", "1");
            // Coming back to length must restore its last from/to pair even though mass was
            // changed in between.
            open(activity, R.id.length_relative);
            assertEquals("Metre", checked(activity, R.id.radio_group_from));
            assertEquals("Centimetre", checked(activity, R.id.radio_group_to));
            open(activity, R.id.mass_relative);
            assertEquals("Kilogram", checked(activity, R.id.radio_group_from));
            assertEquals("Pound", checked(activity, R.id.radio_group_to));
        }
        // A second activity instance must restore the last mass choice, so the selection is kept
        // beyond the first instance.
        try (ActivityController<ConversionActivity> c = start()) {
            ConversionActivity activity = c.get();
            open(activity, R.id.mass_relative);
            assertEquals("Kilogram", checked(activity, R.id.radio_group_from));
            assertEquals("Pound", checked(activity, R.id.radio_group_to));
        }
    }
}
