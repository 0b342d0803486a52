/*
 * Shows how much storage is used and free on three volumes: the phone's data volume, the volume
 * holding the app's external files directory, and a further directory found under /mnt. Each
 * volume gets texts and an animated fill bar. onCreate runs the steps in sequence: load byte
 * counts with StorageStats, decide which volumes count as present, fill the texts, then start one
 * FillTask per shown bar. The byte counts and used fractions live in fields shared by these steps;
 * each FillTask draws in the background and posts redraws to the main thread through uiHandler.
 */
package com.velradex.all.smart.tools.memory;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.task.BackgroundTask;

import java.io.File;
import java.text.DecimalFormat;

public class Memory_act extends AppCompatActivity {
    private ImageView sdCardLogoImage = null;
    private ImageView sdCardLogoSecondaryImage = null;
    private ImageView phoneMemoryImage = null;
    private ImageView sdCardImage = null;
    private ImageView sdCardSecondaryImage = null;
    private RelativeLayout mediaLayout;
    private RelativeLayout sdLayout;
    /**
     * Set from the mount check in setupExternalStorage, then cleared when the external total is 0
     * or equals the phone total. startBarAnimations reads it to decide whether to draw the card
     * bar.
     */
    private boolean hasSdCard;
    /**
     * Set only by findSecondaryStoragePath when a matching directory is found, and cleared again
     * in setupSecondaryStorage when that directory reports 0 total bytes.
     */
    private boolean hasSecondaryStorage;
    private LinearLayout phoneMediaLayout ;
    private LinearLayout externalStorageLayout ;
    /**
     * Used-to-total ratios, normally between 0 and 1; FillTask multiplies the bar bitmap width by
     * them.
     */
    private double phoneUsedFraction = 0d;
    private double externalUsedFraction = 0d;
    private double secondaryUsedFraction = 0d;
    /**
     * Byte counts come from StorageStats, and used is total minus free. If both reads fail they
     * return -1 each, so used becomes 0.
     */
    private long phoneTotalBytes = 0;
    private long phoneFreeBytes = 0;
    private long phoneUsedBytes = 0;
    private long externalTotalBytes = 0;
    private long externalFreeBytes = 0;
    private long externalUsedBytes = 0;
    private long secondaryTotalBytes = 0;
    private long secondaryFreeBytes = 0;
    private long secondaryUsedBytes = 0;
    private TextView phoneTitleText;
    private TextView phoneUsedText;
    private TextView phoneAvailableText;
    private TextView phoneUsedPercentText;
    private TextView phoneAvailablePercentText;
    private TextView phoneTotalText;

    private TextView sdTitleText;
    private TextView sdUsedText;
    private TextView sdAvailableText;
    private TextView sdUsedPercentText;
    private TextView sdAvailablePercentText;
    private TextView sdTotalText;

    private TextView secondaryTitleText;
    private TextView secondaryUsedText;
    private TextView secondaryAvailableText;
    private TextView secondaryUsedPercentText;
    private TextView secondaryAvailablePercentText;
    private TextView secondaryTotalText;
    /**
     * startBarAnimations reassigns this for each bar it starts, so afterwards it refers to the
     * last one started.
     */
    private FillTask fillTask = null;
    /**
     * Bound to the main looper in onCreate before any FillTask starts, so FillUpdater runs on the
     * UI thread.
     */
    private Handler uiHandler = null;

    @SuppressLint("StaticFieldLeak")
    private class FillTask extends BackgroundTask<Void, Void, Void> {
        private ImageView barImage = null;
        private double fraction = 0d;
        private Bitmap barBitmap = null;
        private Paint paint = null;

        /**
         * Posted from the background work; each run shows the shared bitmap with as many columns
         * as have been painted so far.
         */
        class FillUpdater implements Runnable {
            FillUpdater() {
            }

            @Override
            public final void run() {
                FillTask.this.barImage.setImageBitmap(FillTask.this.barBitmap);

            }
        }

        /**
         * Reads the phone figures, so loadPhoneStorage must already have run. The colour is chosen
         * from the phone figures for every bar.
         */
        FillTask(ImageView imageView, double fraction) {
            barImage = imageView;
            this.fraction = fraction;
            // The image view must hold a BitmapDrawable, or this cast throws. The copy is made
            // mutable because a Canvas can only draw into a mutable bitmap.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            barBitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            // Total and used are taken in GB from the byte counts, as the texts may show them in
            // different units.
            float usedValue = phoneUsedBytes / 1073741824f;
            float totalValue = phoneTotalBytes / 1073741824f;
            float difference = totalValue - usedValue;
            // The threshold is in GB. With 60.00 of 64.00 GB used, 4.00 is left and the bar turns
            // red.
            if (difference < 5.0f) {
                paint.setColor(getResources().getColor(R.color.red1));
            } else {
                paint.setColor(getResources().getColor(R.color.green1));
            }
        }

        @Override
        protected Void doInBackground(Void param) {
            try {
                Canvas canvas = new Canvas(barBitmap);
                // Truncates to whole columns: a 300-pixel bar at 0.625 gets 187 columns. A
                // fraction of 0, or NaN from a zero total, gives no columns.
                int width = (int) (((double) barBitmap.getWidth()) * fraction);
                int height = barBitmap.getHeight();

                for (int x = 0; x < width; x++) {
                    // Checked once per column, so leaving the screen stops every bar's drawing
                    // after at most one more column.
                    if (isCancelled() || isDestroyed()) {
                        return null;
                    }
                    Thread.sleep(0);

                    for (int y = 0; y < height; y++) {
                        canvas.drawPoint(x, y, paint);
                    }
                    // One redraw is posted per painted column, so the 187-column example posts 187
                    // redraws.
                    uiHandler.post(new FillUpdater());
                }
                return null;
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onError(Exception exception) {
        }
    }

    /**
     * Used when no card counts as present: hides the media section and labels the phone bar as
     * plain phone memory.
     */
    private void showPhoneOnlyLayout() {
        phoneMediaLayout.setVisibility(View.GONE);
        phoneMemoryImage.setImageResource(R.drawable.phone_memory);
        phoneTitleText.setText("PHONE MEMORY");
    }

    private void hideExternalStorageLayout() {
        externalStorageLayout.setVisibility(View.GONE);
    }


    /**
     * Must run after setContentView; every later step writes through these references.
     */
    private void bindViews() {

        sdCardLogoImage = (ImageView) findViewById(R.id.imageViewSDCardLogo);
        sdCardLogoSecondaryImage = (ImageView) findViewById(R.id.imageViewSDCardLogoSecondary);
        phoneMemoryImage = (ImageView) findViewById(R.id.imageViewPhoneMemory);
        sdCardImage = (ImageView) findViewById(R.id.imageViewSDCard);
        sdCardSecondaryImage = (ImageView) findViewById(R.id.imageViewSDCardSecondary);

        mediaLayout =findViewById(R.id.media_relative);
        sdLayout =findViewById(R.id.sd_relative);
        phoneMediaLayout = findViewById(R.id.llphoneMedia);
        externalStorageLayout = findViewById(R.id.llExternalStorage);

        phoneTitleText = (TextView) findViewById(R.id.textViewPhoneMemoryTitle);
        phoneUsedText = (TextView) findViewById(R.id.textViewPhoneMemoryUsedInvalue);
        phoneAvailableText = (TextView) findViewById(R.id.textViewPhoneMemoryAvailableInvalue);
        phoneUsedPercentText = (TextView) findViewById(R.id.textViewPhoneMemoryUsedInPercentage);
        phoneAvailablePercentText = (TextView) findViewById(R.id.textViewPhoneMemoryAvailableInPercentage);
        phoneTotalText = (TextView) findViewById(R.id.textViewPhoneMemoryTotal);
        sdTitleText = (TextView) findViewById(R.id.textViewSDCardTitle);
        sdUsedText = (TextView) findViewById(R.id.textViewSDCardUsedInValue);
        sdAvailableText = (TextView) findViewById(R.id.textViewSDCardAvailableInValue);
        sdUsedPercentText = (TextView) findViewById(R.id.textViewSDCardUsedInPercentage);
        sdAvailablePercentText = (TextView) findViewById(R.id.textViewSDCardAvailableInPercentage);
        sdTotalText = (TextView) findViewById(R.id.textViewSDCardTotal);

        secondaryTitleText = (TextView) findViewById(R.id.textViewSDCardTitleSecondary);
        secondaryUsedText = (TextView) findViewById(R.id.textViewSDCardUsedInValueSecondary);
        secondaryAvailableText = (TextView) findViewById(R.id.textViewSDCardAvailableInValueSecondary);
        secondaryUsedPercentText = (TextView) findViewById(R.id.textViewSDCardUsedInPercentageSecondary);
        secondaryAvailablePercentText = (TextView) findViewById(R.id.textViewSDCardAvailableInPercentageSecondary);
        secondaryTotalText = (TextView) findViewById(R.id.textViewSDCardTotalSecondary);

    }

    private void loadPhoneStorage() {

        // The data directory's volume is what this screen counts as phone memory.
        File file = Environment.getDataDirectory();
        if (file != null) {
            String dataDirPath = file.getPath();
            phoneTotalBytes = StorageStats.getTotalBytes(dataDirPath);
            phoneFreeBytes = StorageStats.getAvailableBytes(dataDirPath);
            phoneUsedBytes = phoneTotalBytes - phoneFreeBytes;


        }

    }

    private void loadExternalStorage() {
        // Null while shared storage is unavailable; the totals then stay 0, which means no card.
        File externalFilesDir = this.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            String externalDir = externalFilesDir.getAbsolutePath();
            externalTotalBytes = StorageStats.getTotalBytes(externalDir);
            externalFreeBytes = StorageStats.getAvailableBytes(externalDir);
            externalUsedBytes = externalTotalBytes - externalFreeBytes;
        }


    }

    private void bindExternalStorage() {
        // The text is relabelled and the card logo shown only when the external volume is
        // removable; otherwise the layout's own title and logo visibility stay.
        if (StorageState.isRemovableStorage()) {

            sdTitleText.setText(R.string.sd_card_external);
            sdCardLogoImage.setVisibility(View.VISIBLE);

        }
        // Runs only with hasSdCard set, which setupExternalStorage allows only for a non-zero
        // total. Example: 20 GB used of 32 GB gives 0.625, shown as 62% used and 38% available.
        externalUsedFraction = ((double) externalUsedBytes) / ((double) externalTotalBytes);
        // The cast truncates, and available is derived as 100 minus used, so the two percentages
        // always sum to 100.
        int externalUsedPercent = (int) (externalUsedFraction * 100.0d);
        sdUsedPercentText.setText(MemoryUtils.formatNumber(externalUsedPercent) + "%");
        sdUsedText.setText(formatBytes(externalUsedBytes));
        sdAvailablePercentText.setText(MemoryUtils.formatNumber(100 - externalUsedPercent) + "%");
        sdAvailableText.setText(formatBytes(externalFreeBytes));
        sdTotalText.setText("total"+formatBytes(externalTotalBytes));
    }

    private void bindSecondaryStorage() {
        // Only reached when secondaryTotalBytes is non-zero.
        secondaryUsedFraction = ((double) secondaryUsedBytes) / (double) secondaryTotalBytes;
        int secondaryUsedPercent = (int) (secondaryUsedFraction * 100.0d);
        // On a removable external volume, this bar is relabelled as phone media and its card logo
        // is hidden.
        if (StorageState.isRemovableStorage()) {

            secondaryTitleText.setText(R.string.phone_memory_media);

            sdCardLogoSecondaryImage.setVisibility(View.GONE);
        }
        // These percentages skip MemoryUtils.formatNumber and use plain int-to-string conversion.
        secondaryUsedPercentText.setText(secondaryUsedPercent + "%");
        secondaryAvailablePercentText.setText((100 - secondaryUsedPercent) + "%");
        secondaryUsedText.setText(formatBytes(secondaryUsedBytes));
        secondaryAvailableText.setText(formatBytes(secondaryFreeBytes));
        secondaryTotalText.setText("total"+formatBytes(secondaryTotalBytes));
    }

    private void bindPhoneStorage() {
        // With a zero total, 0 / 0 gives NaN, which the int cast turns into 0, so the texts show
        // 0% used and 100% available.
        phoneUsedFraction = ((double) phoneUsedBytes) / (double) this.phoneTotalBytes;
        int phoneUsedPercent = (int) (phoneUsedFraction * 100.0d);
        this.phoneUsedPercentText.setText(MemoryUtils.formatNumber(phoneUsedPercent) + "%");
        this.phoneUsedText.setText(formatBytes(phoneUsedBytes));
        this.phoneAvailablePercentText.setText(MemoryUtils.formatNumber(100 - phoneUsedPercent) + "%");
        this.phoneAvailableText.setText(formatBytes(phoneFreeBytes));
        this.phoneTotalText.setText("Total "+formatBytes(phoneTotalBytes));
    }

    /**
     * Picks the largest unit whose value is above 1 and shows two decimals. 1536 gives "1.50 KB",
     * but exactly 1024 gives "1024.00 Bytes" because 1.0 is not above 1.
     */
    public static String formatBytes(long bytes) {

        double K = ((double) bytes) / 1024.0;
        double M = K / 1024.0;
        double G = M / 1024.0;
        double T = G / 1024.0;

        String result;
        // A DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
        // separator may be a comma.
        DecimalFormat dec = new DecimalFormat("0.00");

        if (T > 1) {
            result = dec.format(T).concat(" TB");
        } else if (G > 1) {
            result = dec.format(G).concat(" GB");
        } else if (M > 1) {
            result = dec.format(M).concat(" MB");
        } else if (K > 1) {
            result = dec.format(K).concat(" KB");
        } else {
            result = dec.format(bytes).concat(" Bytes");
        }
        return result;

    }


    /**
     * The phone bar is always animated. The card and secondary bars, and the sections holding
     * them, are shown only when their flags are set, and each bar gets its own FillTask.
     */
    private void startBarAnimations() {
        this.fillTask = new FillTask(this.phoneMemoryImage, this.phoneUsedFraction);
        this.fillTask.execute();

        if (hasSdCard) {
            this.fillTask = new FillTask(this.sdCardImage, this.externalUsedFraction);
            this.fillTask.execute();
            mediaLayout.setVisibility(View.VISIBLE);

            phoneMediaLayout.setVisibility(View.VISIBLE);
        }

        if (hasSecondaryStorage) {
            this.fillTask = new FillTask(this.sdCardSecondaryImage, this.secondaryUsedFraction);
            this.fillTask.execute();


            sdLayout.setVisibility(View.VISIBLE);
            externalStorageLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the first directory under /mnt whose path contains "ext" or "sd" and that
     * MemoryUtils.isSeparateStorage accepts, setting hasSecondaryStorage as a side effect. It
     * returns null when none matches or when /mnt cannot be listed.
     */
    private String findSecondaryStoragePath() {
        String secondaryStorageDir = null;
        File[] fileArray = new File("/mnt").listFiles();

        if (fileArray != null) {

            for (File candidate : fileArray) {

                if (candidate.isDirectory()) {
                    String dirAbsolutePath = candidate.getAbsolutePath();
                    try {

                        // Every path here starts with "/mnt/", so indexOf > 0 holds wherever the
                        // text occurs; "/mnt/sdcard" gives 5 for "sd".
                        boolean isExt = dirAbsolutePath.indexOf("ext") > 0;

                        boolean isSd = dirAbsolutePath.indexOf("sd") > 0;
                        boolean isSeparateStorage = MemoryUtils.isSeparateStorage(this.getApplicationContext(), dirAbsolutePath);


                        if ((isExt || isSd) && isSeparateStorage) {
                            secondaryStorageDir = new File(dirAbsolutePath).getPath();

                            hasSecondaryStorage = true;
                            break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            }
        }

        return secondaryStorageDir;

    }

    /**
     * Leaves the secondary counts at 0 when no directory is found.
     */
    private void loadSecondaryStorage() {
        String secondaryDir = findSecondaryStoragePath();
        if (secondaryDir != null) {

            secondaryTotalBytes = StorageStats.getTotalBytes(secondaryDir);
            secondaryFreeBytes = StorageStats.getAvailableBytes(secondaryDir);
            secondaryUsedBytes = secondaryTotalBytes - secondaryFreeBytes;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    private void refreshPhoneStorage() {
        loadPhoneStorage();
        bindPhoneStorage();
    }

    /**
     * Keeps hasSdCard only when the external total is non-zero and differs from the phone total.
     * An external files directory on the same volume as the data directory reports the same total,
     * and so counts as no card.
     */
    private void setupExternalStorage() {

        hasSdCard = StorageState.isExternalStorageMounted(this);
        loadExternalStorage();
        if (!(externalTotalBytes == 0 || externalTotalBytes == phoneTotalBytes)) {

        } else {
            hasSdCard = false;
        }
        if (hasSdCard) {
            bindExternalStorage();
        } else {

            showPhoneOnlyLayout();
            hideExternalStorageLayout();
        }
    }

    private void setupSecondaryStorage() {
        loadSecondaryStorage();
        // bindSecondaryStorage is the only later writer of this field, so the fraction stays 0
        // unless a secondary volume is bound.
        secondaryUsedFraction = 0.0d;
        if (hasSecondaryStorage) {
            // All three bar images switch to the same drawable before any FillTask copies them.
            phoneMemoryImage.setImageResource(R.drawable.same_memory);
            sdCardImage.setImageResource(R.drawable.same_memory);
            sdCardSecondaryImage.setImageResource(R.drawable.same_memory);
            // A matched directory reporting 0 bytes is dropped, and only the label is set.
            if (secondaryTotalBytes == 0) {

                secondaryTotalText.setText("NO SD CARD");
                hasSecondaryStorage = false;
                return;
            }
            bindSecondaryStorage();
            return;
        }

        // Without a secondary directory the external section is hidden; startBarAnimations shows
        // it again only when hasSecondaryStorage is set.
        hideExternalStorageLayout();
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.memory_screen);

        // The ad view may be missing from the layout, hence the null check.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) {
            adView.loadAd(adRequest);
        }
        // Must be created before startBarAnimations, whose tasks post through it.
        uiHandler = new Handler(Looper.getMainLooper());
        bindViews();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("Memory Info");

        // Order matters. The external check compares against phoneTotalBytes, FillTask reads the
        // phone figures, and startBarAnimations reads the flags set by the two setup steps.
        refreshPhoneStorage();
        setupExternalStorage();
        setupSecondaryStorage();
        startBarAnimations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The action bar's up arrow behaves like the back button.
        if (menuItem.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the most recently started FillTask.
        if (this.fillTask != null) {
            this.fillTask.cancel();
        }
    }

}
