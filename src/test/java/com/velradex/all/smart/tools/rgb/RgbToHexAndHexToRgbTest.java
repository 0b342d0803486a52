/*
 * Tests the RGB and hex colour converter screen by driving its real views under Robolectric. The
 * helpers fill the three channel fields and read the colour of the swatch view. Each test clicks a
 * convert button, then checks the opposite fields, the swatch and any toast. Both directions run
 * on the same activity, so the second half of each test starts from whatever the first half left
 * in the fields.
 */
package com.velradex.all.smart.tools.rgb;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import com.velradex.all.smart.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RgbToHexAndHexToRgbTest {

    private static EditText field(RgbToHexAndHexToRgb activity, int id) {
        return activity.findViewById(id);
    }

    private static void rgb(RgbToHexAndHexToRgb activity, String r, String g, String b) {
        field(activity, R.id.txt_red).setText(r);
        field(activity, R.id.txt_green).setText(g);
        field(activity, R.id.txt_blue).setText(b);
    }

    private static int swatch(RgbToHexAndHexToRgb activity) {
        // The swatch must have a ColorDrawable background, or this cast throws. Its colour
        // includes alpha, so an opaque result has 0xFF in the top byte.
        return ((ColorDrawable) activity.findViewById(R.id.color_swatch).getBackground()).getColor();
    }

    @Test
    public void convertsBothWaysAndShowsColour() {
        try (ActivityController<RgbToHexAndHexToRgb> c = Robolectric.buildActivity(RgbToHexAndHexToRgb.class).setup()) {
            RgbToHexAndHexToRgb activity = c.get();
            rgb(activity, "255", "128", "0");
            activity.findViewById(R.id.btnToHex).performClick();
            // 255, 128 and 0 become FF, 80 and 00. The swatch then holds the same colour with full
            // alpha, 0xFFFF8000.
            assertEquals("#FF8000", field(activity, R.id.txt_hex).getText().toString());
            assertEquals(0xFFFF8000, swatch(activity));

            // Lower-case hex is accepted: 1e, 90 and ff parse to 30, 144 and 255.
            field(activity, R.id.txt_hex).setText("#1e90ff");
            activity.findViewById(R.id.btnToRgb).performClick();
            assertEquals("30", field(activity, R.id.txt_red).getText().toString());
            assertEquals("144", field(activity, R.id.txt_green).getText().toString());
            assertEquals("255", field(activity, R.id.txt_blue).getText().toString());
            assertEquals(0xFF1E90FF, swatch(activity));
        }
    }

    @Test
    public void outOfRangeOrMalformedIsRefused() {
        try (ActivityController<RgbToHexAndHexToRgb> c = Robolectric.buildActivity(RgbToHexAndHexToRgb.class).setup()) {
            RgbToHexAndHexToRgb activity = c.get();
            rgb(activity, "256", "0", "0");
            activity.findViewById(R.id.btnToHex).performClick();
            assertEquals("Enter red, green and blue from 0 to 255", ShadowToast.getTextOfLatestToast());
            // 256 is one past the top of the channel range, so nothing is written to the hex
            // field.
            assertEquals("", field(activity, R.id.txt_hex).getText().toString());

            field(activity, R.id.txt_hex).setText("#12345G");
            activity.findViewById(R.id.btnToRgb).performClick();
            assertEquals("Enter a colour as #RRGGBB", ShadowToast.getTextOfLatestToast());
            // G is not a hex digit, so the hex input is refused. The red field still holds the 256
            // typed earlier, which shows that a refused input leaves the channel fields as they
            // were.
            assertEquals("256", field(activity, R.id.txt_red).getText().toString());
        }
    }
}
