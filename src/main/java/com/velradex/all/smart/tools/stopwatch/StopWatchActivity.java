/*
 * Stopwatch whose displayed time is elapsedBefore plus the current run, measured from startedAt. A
 * startedAt of 0 means stopped. While it runs, ticker refreshes the text through the main-thread
 * handler every 10 ms by reposting itself. Stop and onDestroy remove the ticker.
 */
package com.velradex.all.smart.tools.stopwatch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.R;

import java.util.Locale;

/**
 * Stopwatch: start, stop and reset, with the elapsed time shown as it runs.
 */
public class StopWatchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tied to the main looper, so ticker touches the TextView on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView timeText;
    /**
     * Time run before the last start, and when the current run started (0 while stopped).
     */
    private long elapsedBefore;
    private long startedAt;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showTime();
            // Reposting itself keeps the refresh going until removeCallbacks.
            handler.postDelayed(this, 10);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopwatch);
        setTitle("Stopwatch");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        timeText = findViewById(R.id.stopwatch_time);
        findViewById(R.id.stopwatch_start).setOnClickListener(this);
        findViewById(R.id.stopwatch_stop).setOnClickListener(this);
        findViewById(R.id.stopwatch_reset).setOnClickListener(this);
        showTime();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Start does nothing while already running, so ticker is never posted twice.
        if (id == R.id.stopwatch_start && startedAt == 0) {
            startedAt = SystemClock.elapsedRealtime();
            handler.post(ticker);
        } else if (id == R.id.stopwatch_stop && startedAt != 0) {
            // Folds the finished run into the total: 2000 ms before plus a 1500 ms run gives 3500.
            elapsedBefore += SystemClock.elapsedRealtime() - startedAt;
            startedAt = 0;
            handler.removeCallbacks(ticker);
            showTime();
        } else if (id == R.id.stopwatch_reset) {
            elapsedBefore = 0;
            // Reset while running restarts the run from now, so the display drops to zero and
            // keeps counting; while stopped it stays stopped.
            startedAt = startedAt == 0 ? 0 : SystemClock.elapsedRealtime();
            showTime();
        }
    }

    private void showTime() {
        long elapsed = elapsedBefore + (startedAt == 0 ? 0 : SystemClock.elapsedRealtime() - startedAt);
        // Hours, minutes, seconds and hundredths: 3723450 ms shows 01:02:03.45.
        timeText.setText(String.format(Locale.US, "%02d:%02d:%02d.%02d", elapsed / 3600000,
                elapsed / 60000 % 60, elapsed / 1000 % 60, elapsed / 10 % 100));
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so that none runs after the activity is destroyed.
        handler.removeCallbacks(ticker);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
