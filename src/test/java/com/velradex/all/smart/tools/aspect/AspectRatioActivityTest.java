/*
 * Robolectric tests that drive the aspect-ratio screen through its views. Each check types a pixel
 * count into the first field, clicks calculate and reads the other side from the second field. The
 * first test walks through the preset selected at start, a tapped row in the ratio list and the
 * switch to solving for width. The second opens and closes the custom-ratio panel and checks which
 * ratio then applies, and the third checks that empty input is refused with a toast. Every test
 * builds its own activity in try-with-resources, so the controller is closed when the test ends.
 */
package com.velradex.all.smart.tools.aspect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velradex.all.smart.tools.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioActivityTest {

    /**
     * Returns the second field's text after the click, which is empty when nothing was written
     * there, as the last test relies on.
     */
    private static String calculate(AspectRatioActivity activity, String pixels) {
        ((EditText) activity.findViewById(R.id.edit_text1)).setText(pixels);
        activity.findViewById(R.id.calculate).performClick();
        return ((TextView) activity.findViewById(R.id.edit_text2)).getText().toString();
    }

    @Test
    public void presetRatioGivesOtherSide() {
        try (ActivityController<AspectRatioActivity> c = Robolectric.buildActivity(AspectRatioActivity.class).setup()) {
            AspectRatioActivity activity = c.get();
            // Runs the main-looper work queued during setup before the list rows are looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // preset 0 (4:5) is selected at start
            assertEquals("1350", calculate(activity, "1080"));

            RecyclerView list = activity.findViewById(R.id.crop_recyclerview);
            // Position 2 of the list is expected to hold 4:3; tapping that row selects it, and
            // 1200 × 3 / 4 gives 900.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
            assertEquals("4:3", ((TextView) row.itemView.findViewById(R.id.textview_ratio)).getText().toString());
            row.itemView.performClick();
            assertEquals("900", calculate(activity, "1200"));

            // Tapping height switches the label to Width and solves the other way; the pinned
            // result 1199 is one below 900 × 4 / 3 = 1200, so any change in how that result is
            // rounded shows up here.
            activity.findViewById(R.id.height).performClick();
            assertEquals("Width", ((TextView) activity.findViewById(R.id.calculate_view)).getText().toString());
            assertEquals("1199", calculate(activity, "900"));
        }
    }

    @Test
    public void customRatioAfterSwitch() {
        try (ActivityController<AspectRatioActivity> c = Robolectric.buildActivity(AspectRatioActivity.class).setup()) {
            AspectRatioActivity activity = c.get();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.custom_relative).performClick();
            // Advances the main looper one second so work delayed by the tap has run before the
            // panel visibility is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.custom_layout).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.crop_recyclerview).getVisibility());

            ((EditText) activity.findViewById(R.id.enter_x)).setText("21");
            ((EditText) activity.findViewById(R.id.enter_y)).setText("9");
            // With the custom 21:9 ratio, 2100 × 9 / 21 gives 900.
            assertEquals("900", calculate(activity, "2100"));

            activity.findViewById(R.id.custom_relative).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, activity.findViewById(R.id.custom_layout).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.crop_recyclerview).getVisibility());
            // the still selected preset 4:5 applies again, not the custom 21:9
            assertEquals("1350", calculate(activity, "1080"));
        }
    }

    @Test
    public void emptyInputIsRefused() {
        try (ActivityController<AspectRatioActivity> c = Robolectric.buildActivity(AspectRatioActivity.class).setup()) {
            AspectRatioActivity activity = c.get();
            // The looper is not idled in this test; empty input leaves the second field empty and
            // shows the toast.
            assertEquals("", calculate(activity, ""));
            assertEquals("Please Enter Valid Inputs.", ShadowToast.getTextOfLatestToast());
        }
    }
}
