/*
 * Shows the image named by the "image_path" intent extra, fills an ad area, and offers five share
 * buttons. onCreate loads the image, chooses how to fill the ad area, sets mimeType from the file
 * extension and wires the buttons. Each tap only stores a numeric target in shareTarget and plays
 * one shared scale animation, whose listener is given this activity. getShareUri and
 * isPackageInstalled are not called in this class; their package access lets
 * ShareAnimationListener reach them. Leaving goes through onBackPressed, which may first relaunch
 * the side-menu activity.
 */
package com.velradex.all.smart.tools;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.velradex.all.smart.tools.ads.NetworkUtils;
import com.velradex.all.smart.tools.ads.AdConfig;
import com.velradex.all.smart.tools.ads.AdManager;

import java.io.File;

public class MyShareActivity extends AppCompatActivity {

    private Animation scaleAnimation;
    int shareTarget;
    private ImageView facebookButton, whatsAppButton, twitterButton, instagramButton, moreButton;
    private String imagePath;
    private boolean isFrom;
    String mimeType;


    /**
     * getPackageInfo throws when the package is not installed, so any exception counts as not
     * installed.
     */
    final boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Returns null when the file is missing or FileProvider rejects it, so callers must handle a
     * null Uri.
     */
    final Uri getShareUri() {
        Uri imageUri = null;
        File imageFile = new File(imagePath);

        if (imageFile.exists()) {
            // On API 23 and later, a content Uri comes from FileProvider using the authority in
            // R.string.provider. Older releases get a plain file Uri.
            if (Build.VERSION.SDK_INT > 22) {
                try {
                    // FileProvider throws IllegalArgumentException when the file lies outside the
                    // paths its provider is configured to serve.
                    imageUri = FileProvider.getUriForFile(this, getString(R.string.provider), imageFile);
                } catch (IllegalArgumentException ex) {
                    Toast.makeText(getApplicationContext(), "Sorry unable to found app", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            } else {
                imageUri = Uri.fromFile(imageFile);
            }
        }
        return imageUri;
    }

    @Override
    public void onBackPressed() {
        try {
            // isFrom defaults to false when the extra is absent; then CLEAR_TOP with SINGLE_TOP
            // brings back an existing side-menu activity and drops everything above it. The
            // activity finishes in both cases.
            if (!isFrom) {
                Intent intent = new Intent(getApplicationContext(), SlideSideMenuExampleActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        setTitle("Share");
        ActionBar ab = getSupportActionBar();
        assert ab != null;
        ab.setDisplayHomeAsUpEnabled(true);
        try {
            AdManager adManager = AdManager.getInstance();
            scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
            imagePath = getIntent().getStringExtra("image_path");
            isFrom = getIntent().getBooleanExtra("isFrom", false);
            ImageView imageView = (ImageView) findViewById(R.id.share_imageView);
            ConstraintLayout adsLayout = (ConstraintLayout) findViewById(R.id.ads_layout);
            FrameLayout adPlaceHolder = (FrameLayout) findViewById(R.id.popup_ad_place_holder);
            AdConfig adConfig = adManager.getAdConfig();
            UnifiedNativeAd tempAd = null;
            // Fills the ad area in one of three ways. A native ad already held by AdConfig is
            // shown at once, and the layout is made visible first. With no cached ad but a
            // network, an ad is requested. With neither, the area is hidden.
            if (adConfig != null) {
                tempAd = adConfig.getNativeAd();
            }
            if (tempAd != null) {
                if (adsLayout.getVisibility() == View.GONE) {
                    adsLayout.setVisibility(View.VISIBLE);
                }
                adManager.showNativeAd(getApplicationContext(), adPlaceHolder, tempAd);
            } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                adManager.loadNativeAd(getApplicationContext(), adPlaceHolder, getString(R.string.share_native_id));
            } else {
                adsLayout.setVisibility(View.GONE);
            }
            // With a null path, no image is shown and no button gets a listener, so taps do
            // nothing.
            if (imagePath != null) {
                // Only .png and .jpg are decoded here. Other paths go to Glide and leave
                // mimeType null.
                if (imagePath.endsWith(".png") || imagePath.endsWith(".jpg")) {
                    try {
                        // OutOfMemoryError is an Error, not an Exception, so it needs its own
                        // catch ahead of the generic one.
                        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    } catch (OutOfMemoryError e) {
                        // retry at half resolution
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 halves each side, so a 4000×3000 file decodes as
                        // 2000×1500, a quarter of the pixels.
                        options.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                        imageView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Glide.with(getApplicationContext()).load(imagePath).into(imageView);
                }
                // The checks are case-sensitive: "photo.JPG" goes to Glide above and leaves
                // mimeType null.
                if (imagePath.endsWith(".png")) {
                    mimeType = "image/png";
                } else if (imagePath.endsWith(".jpg")) {
                    mimeType = "image/jpg";
                }
                facebookButton = (ImageView) findViewById(R.id.facebook);
                whatsAppButton = (ImageView) findViewById(R.id.whats_app);
                twitterButton = (ImageView) findViewById(R.id.twitter);
                instagramButton = (ImageView) findViewById(R.id.gram);
                moreButton = (ImageView) findViewById(R.id.more);


                // Each button only records its code, 1 to 5 in button order, and starts the shared
                // animation. shareTarget tells the listener attached below which target was
                // tapped.
                facebookButton.setOnClickListener(v -> {
                    shareTarget = 1;
                    facebookButton.startAnimation(scaleAnimation);
                });
                whatsAppButton.setOnClickListener(v -> {
                    shareTarget = 2;
                    whatsAppButton.startAnimation(scaleAnimation);
                });
                twitterButton.setOnClickListener(v -> {
                    shareTarget = 3;
                    twitterButton.startAnimation(scaleAnimation);
                });
                instagramButton.setOnClickListener(v -> {
                    shareTarget = 4;
                    instagramButton.startAnimation(scaleAnimation);
                });
                moreButton.setOnClickListener(v -> {
                    shareTarget = 5;
                    moreButton.startAnimation(scaleAnimation);
                });

                // All five buttons share one Animation instance and this one listener. Two quick
                // taps overwrite shareTarget, so the later tap decides the target.
                scaleAnimation.setAnimationListener(new ShareAnimationListener(MyShareActivity.this));
            }
        } catch (Exception e) {
            // A failure during setup is only printed, and the screen stays partly built.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu is inflated; only the action bar's Up item exists.
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch(item.getItemId()) {
            // This is the Up arrow enabled in onCreate, handled the same way as the back button.
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // falls through to the default handling
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
