/*
 * Tests the sound level screen by feeding its recorder a synthetic sine wave through
 * ShadowAudioRecord's source hook. The activity reads samples on its own thread and shows a level
 * in dB. The test waits for that level, changes the amplitude, waits for the level to fall, and
 * then checks that reads stop once the activity is paused. The source is cleared after each test.
 */
package com.velradex.all.smart.tools.soundlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.R;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class WaveformActivityTest {

    /** A microphone that hears a 441 Hz tone of the given amplitude. */
    private static final class Tone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The field is volatile because the test thread changes it while the recording thread
         * reads it.
         */
        volatile int amplitude;
        /**
         * This counts the reads, so the test can tell whether recording still polls the source
         * after a pause.
         */
        final AtomicInteger reads = new AtomicInteger();
        private long t;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            reads.incrementAndGet();
            for (int i = 0; i < size; i++, t++) {
                // t keeps counting across calls, so the wave stays continuous from one read to the
                // next. One full cycle takes 100 samples.
                data[offset + i] = (short) (amplitude * Math.sin(2 * Math.PI * t / 100));
            }
            try {
                // Sleeping 10 ms per read paces the recording loop, so in 100 ms a still-running
                // recorder would make several more reads.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    @After
    public void clear() {
        ShadowAudioRecord.clearSource();
    }

    private static int level(WaveformActivity activity) {
        String text = ((TextView) activity.findViewById(R.id.sound_level)).getText().toString();
        // The label reads like "83 dB", so the suffix is stripped before the number is parsed.
        return Integer.parseInt(text.replace(" dB", ""));
    }

    @Test
    public void loudSoundShowsAHigherLevelThanQuietAndRecordingStopsOnLeaving() throws Exception {
        Tone tone = new Tone();
        tone.amplitude = 20000;
        ShadowAudioRecord.setSource(tone);
        try (ActivityController<WaveformActivity> c = Robolectric.buildActivity(WaveformActivity.class).setup()) {
            WaveformActivity activity = c.get();
            Idle.until(() -> level(activity) > 0, 5000);
            int loud = level(activity);
            // 20000 / √2 ≈ 14142, and 20 × log10(14142) ≈ 83.
            assertEquals(83, loud);               // 20000 / sqrt(2) rms
            tone.amplitude = 200;
            Idle.until(() -> level(activity) < loud, 5000);
            // 200 / √2 ≈ 141.4, and 20 × log10(141.4) ≈ 43.
            assertEquals(43, level(activity));

            c.pause();
            int reads = tone.reads.get();
            Thread.sleep(100);
            // An unchanged count after 100 ms shows that pausing stopped the reads, and reads > 0
            // shows that recording did run.
            assertEquals(reads, tone.reads.get());
            assertTrue(reads > 0);
        }
    }
}
