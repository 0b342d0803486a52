/*
 * Builds a full-screen exit screen: six app tiles filled from a JSON ads file under the app's
 * external files directory, a Rate Us strip that alternates between two views, and a rating
 * dialog. onCreate wires the tiles, reads the file through readAdsFile and parseAds, falls back to
 * six AdLoader entries when the file text is empty, and passes the list to bindAds. It then starts
 * LoadAdsRunnable on mainHandler to rebind once newer ads are ready, and schedules RevealRunnable
 * on revealHandler. Fields such as rating, ratingBar, handImage, handAnimation and the three
 * handlers are package-visible because HandAnimationListener, LoadAdsRunnable and RevealRunnable
 * read and drive them.
 */
package com.velradex.all.smart.tools.exitpage_new;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.SimpleRatingBar;
import com.velradex.all.smart.tools.exitpage_new.model.ExitAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements SimpleRatingBar.OnRatingChangeListener {

    /**
     * Queue for LoadAdsRunnable's readiness polling; onDestroy empties it, which ends the polling.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stars last picked by the user in the dialog, with 0 meaning none yet; reset to 0 each time
     * the dialog opens and read by HandAnimationListener to decide whether to replay the hint.
     */
    float rating;

    SimpleRatingBar ratingBar;
    Animation handAnimation;
    ImageView handImage;
    RelativeLayout rateUsLayout;
    TextView rateUsText;
    private TextView ratingText;


    /**
     * Holds only the 800 ms replay step posted by HandAnimationListener, so stopHandAnimation can
     * cancel a pending replay by emptying this handler.
     */
    Handler handAnimHandler = new Handler(Looper.getMainLooper());
    // Handler and runnable to reveal Rate Us
    Handler revealHandler = new Handler(Looper.getMainLooper());
    /**
     * RevealRunnable reposts itself on revealHandler every 1500 ms from its finally block, so
     * clearing that handler is what stops the alternation.
     */
    Runnable revealRunnable = new RevealRunnable(this);


    /**
     * Private "RatePreference" store; its only write here is the RateClick flag set when the
     * dialog's rating text is tapped.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Ads currently shown; LoadAdsRunnable clears and refills this same list object in place, so
     * click listeners set by bindAds see the new entries.
     */
    ArrayList<ExitAd> exitAds;
    private String adsJson;
    private String scriptPath;

    /**
     * Paired index by index with titleIds, so both arrays must keep the same length; onCreate
     * builds one AppViewHolder per entry.
     */
    private int[] imageIds = {
            R.id.app_image_1,
            R.id.app_image_2,
            R.id.app_image_3,
            R.id.app_image_4,
            R.id.app_image_5,
            R.id.app_image_6
    };

    private int[] titleIds = {
            R.id.app_title_1,
            R.id.app_title_2,
            R.id.app_title_3,
            R.id.app_title_4,
            R.id.app_title_5,
            R.id.app_title_6
    };

    /**
     * One holder per tile in layout order; bindAds maps ad i onto holder i.
     */
    private ArrayList<AppViewHolder> appViews = new ArrayList<>();
    private static class AppViewHolder {
        TextView title;
        ImageView icon;
    }

    /**
     * Opens R.string.app_url with an ACTION_VIEW intent; any failure, such as no app able to
     * handle it, is only printed, so callers carry on and the rate dialog still closes.
     */
    private void openAppUrl() {
        try {
            String appUrl = getString(R.string.app_url);
            Uri playStoreLink = Uri.parse(appUrl);
            Intent linkIntent = new Intent(Intent.ACTION_VIEW);
            linkIntent.setData(playStoreLink);
            startActivity(linkIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh dialog on every call and reassigns handImage, ratingText and ratingBar to its
     * views, so the listener classes always act on the dialog shown last.
     */
    private void showRateDialog() {
        try {
            // Starts from "no rating" so the hint loop in HandAnimationListener runs for the new
            // dialog.
            rating = 0;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate_app);
            // Outside taps are ignored but the back key still closes it; either way the dismiss
            // listener stops the hint.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the window's current attributes so only width and height change; lp is
            // applied to the window further down, before show.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            handImage = (ImageView) dialog.findViewById(R.id.hand_image_view);
            ImageView closeRateDialog = (ImageView) dialog.findViewById(R.id.close_rate_dialog);

            ratingText = (TextView) dialog.findViewById(R.id.rate_5_stars);
            ratingBar = (SimpleRatingBar) dialog.findViewById(R.id.simple_rating_bar);
            // The activity itself receives rating changes through onRatingChanged.
            ratingBar.setOnRatingBarChangeListener(this);

            // Dismissing triggers the listener set below, which stops the hand hint.
            closeRateDialog.setOnClickListener(view -> dialog.dismiss());

            // Slightly delay the hand-pointer animation
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> {
                        try {
                            rating = 0;
                            handImage.startAnimation(handAnimation);
                            handImage.setVisibility(View.VISIBLE);

                            // Attached right after the start but long before the animation ends,
                            // so its end callback still fires and can loop the hint.
                            handAnimation.setAnimationListener(new HandAnimationListener(this));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 200);

            ratingText.setOnClickListener(view -> {
                try {
                    // Set that the user clicked the Rate Us button (or liked the app)
                    prefsEditor = prefs.edit();
                    // Recorded on every tap, whatever the rating, before deciding where to send
                    // the user.
                    prefsEditor.putBoolean("RateClick", true);
                    prefsEditor.apply();

                    // Now ask the user to leave a review (or suggestions)
                    if (rating == 0) {
                        // No stars picked is handled like a high rating: the store page opens and
                        // the dialog closes below.
                        openAppUrl();
                    } else if (rating >= 4) {
                        // Four stars or more also opens the store page.
                        openAppUrl();
                    } else {
                        // Ask for Suggestions from the user
                        try {
                            // Ratings above 0 and below 4 land here; the mail body lists model,
                            // maker, OS release, device and full screen size, e.g. "\n Screen:
                            // 1080 X2340" for a 1080 by 2340 display.
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                            int deviceHeight = displayMetrics.heightPixels;
                            int deviceWidth = displayMetrics.widthPixels;

                            String deviceName = "\n Model: " +
                                    Build.MODEL + " (" + Build.MANUFACTURER + ")";
                            String osVersion = "\n OS: " +
                                    Build.VERSION.RELEASE;
                            String device = "\n Device: " +
                                    Build.DEVICE;

                            String screen = "\n Screen: " + deviceWidth +
                                    " X" + deviceHeight;

                            String emailBody = deviceName + osVersion + device + screen;

                            Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type makes the chooser offer apps that handle
                            // e-mail messages.
                            feedbackIntent.setType("message/rfc822");
                            feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@support.example" });
                            feedbackIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                            startActivity(Intent.createChooser(feedbackIntent, "Send feedback..."));
                            // Returning skips the dismiss below, so the dialog stays open behind
                            // the mail app.
                            return;
                        } catch (ActivityNotFoundException ex) {
                            // If startActivity throws ActivityNotFoundException the user gets a
                            // toast instead, and the dialog stays open.
                            Toast.makeText(ExitActivity.this,
                                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                    // Reached only from the two store-page branches.
                    dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Applies the WRAP_CONTENT size, then a transparent background so only the dialog
            // layout's content is drawn.
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Every dismissal, by close icon, back key or a store-page tap, stops the hint loop
            // and hides the hand.
            dialog.setOnDismissListener(dialog1 -> stopHandAnimation());

            // Avoids attaching a dialog to an activity that is already closing.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelRevealCallbacks() {
        try {
            // The first call removes the reveal runnable; the second drops everything else on
            // revealHandler, including the initial 1500 ms lambda from onCreate, which is not
            // revealRunnable itself.
            revealHandler.removeCallbacks(revealRunnable);
            revealHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a pending 800 ms replay, stops the running hand animation and hides the hand; called
     * when the user rates and when the dialog closes.
     */
    private void stopHandAnimation() {
        try {
            handAnimHandler.removeCallbacksAndMessages(null);
            handImage.clearAnimation();
            handImage.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the bindings/views
     * of all the ads
     * @param exitAds - the ads/games to bind to the views
     */
    void
    bindAds(ArrayList<ExitAd> exitAds) {
        try {
            // adPosition rises only when a tile is filled, so it equals i until the ads run out;
            // tiles past exitAds.size() keep whatever text, icon and listener they had. Example: 4
            // ads fill tiles 0 to 3 and leave tiles 4 and 5 untouched.
            int adPosition = 0;

            for (int i = 0; i < appViews.size(); i ++) {
                AppViewHolder appVH = appViews.get(i);
                if (adPosition < exitAds.size()) {
                    appVH.title.setText(exitAds.get(adPosition).getAppName());
                    appVH.icon.setContentDescription(exitAds.get(adPosition).getAppName());

                    // Icons come only from a local file that exists; otherwise the tile keeps its
                    // current image.
                    if (exitAds.get(adPosition).getLocalIconPath() != null) {
                        try {
                            // Check if the image has been downloaded
                            File thumbnailFile = new File(exitAds.get(adPosition).getLocalIconPath());

                            if (thumbnailFile.exists()) {
                                Uri fileUri;
                                // Above API 22 the file is exposed through the FileProvider
                                // authority in R.string.provider; older versions use a plain file
                                // URI.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                    fileUri = FileProvider.getUriForFile(ExitActivity.this,
                                            getString(R.string.provider),
                                            thumbnailFile);
                                } else {
                                    fileUri = Uri.fromFile(thumbnailFile);
                                }

                                appVH.icon.setImageURI(fileUri);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Copied to a final local so the listener can capture it; the list itself is
                    // read at click time, so later in-place changes to it change where a tap
                    // leads.
                    final int adPos = adPosition;
                    appVH.icon.setOnClickListener(view -> {
                        try {
                            Uri playStoreLink = Uri.parse(exitAds.get(adPos).getPlayStoreLink());
                            Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                            linkIntent.setData(playStoreLink);
                            startActivity(linkIntent);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    });

                    adPosition ++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses incoming JSONObject containing all the ads
     * @param messageBody : The script (a JSONObject if the script is valid, if not, the message is logged)
     */
    final ArrayList<ExitAd> parseAds(String messageBody) {
        // Always returns a list, possibly empty, never null.
        ArrayList<ExitAd> adsToSet = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            // Needs a top-level object holding an exit_ads array; if the text is not such an
            // object or the key is missing, the JSONException below ends parsing and the empty
            // list is returned.
            jsonObject = new JSONObject(messageBody);
            if (jsonObject != null && jsonObject != JSONObject.NULL) {
                JSONArray jsonArray = jsonObject.getJSONArray("exit_ads");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i ++) {
                        // A non-object element, or a missing app_name, app_icon_link,
                        // app_play_store_link or version_number, throws out of the whole loop: ads
                        // already added stay, later ones are lost. Example: three ads where the
                        // second lacks version_number yield a one-item list.
                        JSONObject exitAdObject = jsonArray.getJSONObject(i);
                        if (exitAdObject != null && exitAdObject != JSONObject.NULL) {
                            ExitAd exitAd = new ExitAd();
                            exitAd.setAppName(exitAdObject.getString("app_name"));
                            exitAd.setIconLink(exitAdObject.getString("app_icon_link"));

                            try {  // The local icon path may not exist
                                // Caught locally so a missing key only leaves the local path unset
                                // without aborting this ad.
                                String localIconPath = exitAdObject.getString("local_path_for_app_icon");
                                if (localIconPath != null)
                                    exitAd.setLocalIconPath(localIconPath);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            exitAd.setPlayStoreLink(exitAdObject.getString("app_play_store_link"));
                            exitAd.setVersionNumber(exitAdObject.getInt("version_number"));

                            // Added only after every required field has been read.
                            adsToSet.add(exitAd);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adsToSet;
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        // Only user-made changes count; other reports leave rating and the hint alone.
        if (fromUser) {
            try {
                this.rating = rating;
                // A real choice ends the hint loop: with rating non-zero HandAnimationListener
                // stops replaying, and any pending replay is cancelled here.
                stopHandAnimation();
                // Up to 3 stars shows the feedback text and more shows the rate-5-star text; e.g.
                // 3.0 gives feedback, 4.0 gives rate_5_star.
                ratingText.setText(rating <= 3 ?
                        getString(R.string.feedback) :
                        getString(R.string.rate_5_star));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before the content is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit_net);

        // API 30 and up hides the status bar through the insets controller; older versions use the
        // fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                final WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Animation exitAnimation = AnimationUtils.loadAnimation(ExitActivity.this,
                    R.anim.exit_anim);
            // Each tile icon runs this animation once, stretched to 1.7 s.
            exitAnimation.setDuration(1700);
            handAnimation = AnimationUtils.loadAnimation(ExitActivity.this, R.anim.hand_up);
            // If getExternalFilesDir returns null, the next line throws, the outer catch takes it
            // and the rest of setup is skipped.
            File scriptDir = getExternalFilesDir(null);
            scriptPath = scriptDir.getAbsolutePath() + "/.Visu/scripts/vs_exitAds.txt";

            rateUsLayout = (RelativeLayout) findViewById(R.id.rate_us_relative_layout);
            rateUsText = (TextView) findViewById(R.id.rate_us);
            Button exitButton = (Button) findViewById(R.id.exit);

            prefs = getApplicationContext()
                    .getSharedPreferences("RatePreference", Context.MODE_PRIVATE);

            // Both the text and the strip open the dialog and then stop the reveal alternation,
            // freezing whichever view is showing at that moment.
            rateUsText.setOnClickListener((View view) -> {
                try {
                    showRateDialog();
                    cancelRevealCallbacks();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            rateUsLayout.setOnClickListener((View view) -> {
                try {
                    showRateDialog();
                    cancelRevealCallbacks();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            exitButton.setOnClickListener((View view) ->
                    finish());

            // Relies on imageIds and titleIds having equal length.
            for (int i = 0; i < imageIds.length; i ++) {
                AppViewHolder appVH = new AppViewHolder();
                appVH.icon = (ImageView) findViewById(imageIds[i]);
                appVH.title = (TextView) findViewById(titleIds[i]);
                appVH.icon.startAnimation(exitAnimation);

                appViews.add(appVH);
            }

            exitAds = new ArrayList<>();

            // Read the ads file
            try {
                adsJson = readAdsFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Defaults are used only when the file is missing or empty; a file that parses to no
            // ads leaves exitAds empty and the tiles keep their layout content.
            if (adsJson != null && adsJson.length() > 0) {
                exitAds = parseAds(adsJson);
            } else {
                // Store the defaults
                for (int i = 0; i < 6; i++) {
                    ExitAd exitAd = new ExitAd();
                    // Defaults carry only a name and store link, so their tiles keep the layout's
                    // icon; AdLoader's two arrays must hold at least six entries each.
                    exitAd.setPlayStoreLink(AdLoader.storeLinks[i]);
                    exitAd.setAppName(AdLoader.appNames[i]);
                    exitAds.add(exitAd);
                }
            }

            // Bind the views to the ads
            bindAds(exitAds);

            // Set a delayed runnable to run on the main thread
            // and update the ads layout
            Runnable adsUIRunnable = new LoadAdsRunnable(this);
            // Even with zero delay the first readiness check runs only after onCreate returns;
            // LoadAdsRunnable keeps reposting itself on mainHandler until the ads are ready.
            mainHandler.postDelayed(adsUIRunnable, 0);

            // Slightly delay the Rate Us feature; on revealHandler, so a Rate Us tap or onDestroy
            // cancels it.
            revealHandler
                    .postDelayed(() ->
                            // Run on the UI thread
                            rateUsLayout.post(() ->
                                    revealRunnable.run()), 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Drops pending work on all three handlers so readiness polling, hint replays and
            // reveal toggles stop with the activity.
            super.onDestroy();
            if (mainHandler != null)
                mainHandler.removeCallbacksAndMessages(null);
            if (handAnimHandler != null)
                handAnimHandler.removeCallbacksAndMessages(null);
            if (revealHandler != null)
                revealHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file's lines joined with no separator, e.g. lines {"a": and 1} give {"a":1}; a
     * missing file or a read error gives an empty string. scriptPath must have been set by
     * onCreate first.
     */
    public String readAdsFile() {
        StringBuilder messageBody = new StringBuilder();

        File txtFile = new File(scriptPath);

        if (txtFile.exists()) {
            BufferedReader br = null;
            try {
                br =
                        new BufferedReader(new FileReader(txtFile));
                String line;

                while ((line = br.readLine()) != null) {
                    messageBody.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();

                // Partial content is discarded so callers never parse half a file.
                if (messageBody.length() > 0) {
                    messageBody.delete(0, messageBody.length());
                }
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return messageBody.toString();
    }

}
