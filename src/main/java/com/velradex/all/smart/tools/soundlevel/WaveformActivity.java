/*
 * Records 16-bit mono microphone audio at 44.1 kHz from onResume to onPause. A background thread
 * turns each block it reads into a level in dB and a waveform. onResume builds and starts the
 * AudioRecord, then starts the reader thread. The thread copies each block, scores it with
 * decibels and posts both results to the UI thread, which updates levelText and waveformView. The
 * volatile recording flag is shared by both threads: onPause clears it, waits up to half a second
 * for the reader, then stops and releases the recorder.
 */
package com.velradex.all.smart.tools.soundlevel;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Sound level: records from the microphone while the screen is in front, shows the level of each
 * block in dB and draws its waveform.
 */
public class WaveformActivity extends AppCompatActivity {

    /**
     * Used both for the minimum-buffer query and for the AudioRecord itself, so the two always
     * agree.
     */
    private static final int SAMPLE_RATE = 44100;

    private TextView levelText;
    private WaveformView waveformView;
    private AudioRecord recorder;
    private Thread reader;
    /**
     * Written on the UI thread and read by the reader loop and by posted UI updates; volatile so
     * that a clear in onPause is seen by the loop.
     */
    private volatile boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waveform);
        AdView adView = findViewById(R.id.adView);
        // The layout may lack an ad view, and findViewById then returns null.
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Sound Level");
        levelText = findViewById(R.id.sound_level);
        waveformView = findViewById(R.id.waveform);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Buffer size in bytes: the platform minimum, but never below 2048. For example, a minimum
        // of 3528 gives 3528, and a minimum of 1024 gives 2048.
        int size = Math.max(2048, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            recorder.startRecording();
        } catch (RuntimeException e) {
            recorder = null;
        }
        // A recorder can exist yet not be recording, so the state is checked as well. In that case
        // no thread starts and recording stays false, and onPause still releases the recorder.
        if (recorder == null || recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            levelText.setText(R.string.sound_no_microphone);
            return;
        }
        recording = true;
        // size counts bytes and a short is two bytes, so the read buffer is half the recorder's
        // buffer: 2048 bytes gives 512 shorts.
        final short[] buffer = new short[size / 4];
        reader = new Thread(() -> {
            while (recording) {
                int read = recorder.read(buffer, 0, buffer.length);
                // A return of zero or a negative error code ends the loop, and the last level
                // stays on screen.
                if (read <= 0) {
                    break;
                }
                // The next read overwrites the shared buffer, so the UI gets its own copy, trimmed
                // to the samples actually read.
                final short[] block = Arrays.copyOf(buffer, read);
                final double db = decibels(block);
                runOnUiThread(() -> {
                    // The post can run after onPause has cleared the flag; this check keeps blocks
                    // that arrive late off the screen.
                    if (recording) {
                        levelText.setText(String.format(Locale.US, "%.0f dB", db));
                        waveformView.setSamples(block);
                    }
                });
            }
        }, "sound-level");
        reader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag first lets the loop end after its current read; join then waits at
        // most 500 ms.
        recording = false;
        if (reader != null) {
            try {
                reader.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            reader = null;
        }
        if (recorder != null) {
            // A recorder that never reached the recording state in onResume is released without
            // stop.
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The root mean square of the block on a 20·log10 scale, so that a full-scale tone is about
     * 90 dB and silence 0 dB.
     */
    static double decibels(short[] block) {
        double sum = 0;
        for (short s : block) {
            // Squares are summed as double, so a long block of loud samples cannot overflow the
            // running sum.
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / block.length);
        // Values of rms below 1 return 0, which keeps log10 away from zero. Example: every sample
        // at 1000 gives an rms of 1000, so 60 dB, and every sample at 32767 gives about 90.3 dB.
        // Callers here pass only non-empty blocks.
        return rms < 1 ? 0 : 20 * Math.log10(rms);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like Back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
