/*
 * Checks the storage screen's figures and bar images against fake file-system sizes registered
 * with ShadowStatFs. The setup registers a phone data directory and an external files directory,
 * and reports external storage as not emulated. Each test sets the external storage state before
 * building the activity, and may replace the phone stats first. Text is compared as formatted
 * sizes and percentages. The bars are checked by sampling bitmap pixels with pixel and green,
 * polling with Idle.until until the fill appears.
 */
package com.velradex.all.smart.tools.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemoryTest {

    @Before
    public void storage() {
        // phone: 64 GiB, 16 GiB of it free; external: 32 GiB, 24 GiB free (blocks of 4096 bytes)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 4194304, 4194304);
        // The arguments are the path, the total block count, the free blocks and the available
        // blocks, all in 4096-byte blocks.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 8388608, 6291456, 6291456);
        ShadowEnvironment.setIsExternalStorageEmulated(false);
    }

    private static String text(Memory_act activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPhoneAndExternalStorageWithFilledBars() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (ActivityController<Memory_act> c = Robolectric.buildActivity(Memory_act.class).setup()) {
            Memory_act activity = c.get();
            // Used is 64 − 16 = 48 GB, and 48 / 64 gives 75%.
            assertEquals("48.00 GB", text(activity, R.id.textViewPhoneMemoryUsedInvalue));
            assertEquals("75%", text(activity, R.id.textViewPhoneMemoryUsedInPercentage));
            assertEquals("16.00 GB", text(activity, R.id.textViewPhoneMemoryAvailableInvalue));
            assertEquals("Total 64.00 GB", text(activity, R.id.textViewPhoneMemoryTotal));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.llphoneMedia).getVisibility());
            // External used is 32 − 24 = 8 GB, which is 25% of 32.
            assertEquals("8.00 GB", text(activity, R.id.textViewSDCardUsedInValue));
            assertEquals("25%", text(activity, R.id.textViewSDCardUsedInPercentage));
            assertEquals("24.00 GB", text(activity, R.id.textViewSDCardAvailableInValue));

            // 16 GB free is above the 5 GB threshold, so both bars fill green: 75% and 25% of them
            Idle.until(() -> green(pixel(activity, R.id.imageViewPhoneMemory, 0.70))
                    && green(pixel(activity, R.id.imageViewSDCard, 0.20)), 10000);
            // Points past each fill, at 90% and 40% of the width, must still be unfilled grey.
            assertFalse(green(pixel(activity, R.id.imageViewPhoneMemory, 0.90)));
            assertFalse(green(pixel(activity, R.id.imageViewSDCard, 0.40)));
        }
    }

    @Test
    public void phoneBarGreenWhenUsedIsShownInMegabytesAndSharedStorageIsUnavailable() throws Exception {
        // phone: 64 GiB, 900 MiB of it used; "unknown" storage gives no external files folder
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 16546816, 16546816);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        try (ActivityController<Memory_act> c = Robolectric.buildActivity(Memory_act.class).setup()) {
            assertEquals("900.00 MB", text(c.get(), R.id.textViewPhoneMemoryUsedInvalue));
            // With the MEDIA_UNKNOWN state the external section is hidden.
            assertEquals(View.GONE, c.get().findViewById(R.id.llphoneMedia).getVisibility());
            // About 1.4% of the bar is filled, so only its first column is sampled.
            Idle.until(() -> green(pixel(c.get(), R.id.imageViewPhoneMemory, 0.0)), 10000);
        }
    }

    /** The bars are grey until filled; points are drawn blended, so green is told by its channel. */
    private static boolean green(int color) {
        // A margin of 40 separates a green-dominant pixel from grey, which has equal channels,
        // even after blending.
        return Color.green(color) > Color.red(color) + 40;
    }

    /** The colour of the bar's bitmap at the given fraction of its width. */
    private static int pixel(Memory_act activity, int id, double at) {
        Bitmap bar = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        // x is the width times the fraction, truncated, so 0.0 samples column 0; y is the middle
        // row.
        return bar.getPixel((int) (bar.getWidth() * at), bar.getHeight() / 2);
    }

    @Test
    public void externalSectionHiddenWhenExternalStorageIsNotMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        try (ActivityController<Memory_act> c = Robolectric.buildActivity(Memory_act.class).setup()) {
            // With external storage removed, the phone section still shows its full total.
            assertEquals(View.GONE, c.get().findViewById(R.id.llphoneMedia).getVisibility());
            assertEquals("Total 64.00 GB", text(c.get(), R.id.textViewPhoneMemoryTotal));
        }
    }
}
