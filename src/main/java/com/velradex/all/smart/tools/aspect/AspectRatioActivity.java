/*
 * Screen that turns a pixel width into a height, or a height into a width, for a chosen aspect
 * ratio. onCreate wires the views: tapping a preset in the horizontal list stores its width/height
 * value in ratio, the two radio buttons set widthMode, and the calculate button runs calculate,
 * which reads ratio, widthMode and, when the custom row is visible, the typed x and y. Tapping the
 * custom row flips the switch, clears the inputs and plays slide animations on the preset list and
 * the body. collapse and expand start the height animations defined in this package, and the
 * keyboard helpers show or hide the soft input.
 */
package com.velradex.all.smart.tools.aspect;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.adapters.RatioAdapter;

public class AspectRatioActivity extends AppCompatActivity {

    /**
     * Its visibility, not the switch state, is what calculate checks to choose between the typed
     * x:y and the preset ratio.
     */
    LinearLayout customLayout;
    private Animation slideUpAnimation, slideUp1Animation, slideUpTextAnimation;
    /**
     * True when the input is a width and the result a height; the radio listeners set it and
     * calculate reads it.
     */
    private boolean widthMode = true;
    /**
     * Set to the preset list's on-screen Y each time the custom switch is turned on.
     */
    private int screenY;
    private RadioButton widthRadio,
            heightRadio;
    private TextView calculateView,
            resultView;
    private LinearLayout body;
    private EditText primaryInput,
            xInput,
            yInput;
    /**
     * Width divided by height of the chosen preset; onCreate starts it at 0.8, the same value the
     * preset listener sets for position 0.
     */
    private float ratio;

    /**
     * Reads the pixel value and derives the other side from ratio (or the custom x:y), which holds
     * width divided by height. In width mode the result is width / ratio, e.g. 1080 / 0.5625 =
     * 1920. In height mode it is height * ratio, e.g. 1920 * 0.5625 = 1080. The int cast drops any
     * fraction.
     */
    @SuppressLint("SetTextI18n")
    private void calculate() {

        try {
            if (customLayout.getVisibility() == View.VISIBLE) {
                // Returns here only when both custom fields are empty. With just one empty,
                // parseInt below throws and the catch shows the same message.
                if (xInput.getText().toString().isEmpty() && yInput.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please Enter Valid Inputs.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Checked after the custom fields, so an empty x and y are reported first; both cases
            // show the same message.
            if (primaryInput.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please Enter Valid Inputs.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The keyboard is hidden only once the input checks above have passed.
            hideKeyboard(AspectRatioActivity.this);
            // In custom mode the typed x:y is used for this calculation only, so the preset's
            // ratio applies again once the switch is turned off. An x or y of 0 is refused.
            float currentRatio = ratio;
            if (customLayout.getVisibility() == View.VISIBLE) {
                int x = Integer.parseInt(xInput.getText().toString());
                int y = Integer.parseInt(yInput.getText().toString());
                if (x == 0 || y == 0) {
                    Toast.makeText(this, "Please Enter Valid Inputs.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Float division keeps the fraction, e.g. 16 and 9 give 1.777..., where int
                // division would give 1.
                currentRatio = (float) x / y;
            }
            if (widthMode) {
                // Example with ratio 0.8: a width of 1000 gives 1000 / 0.8 = 1250 as the height.
                int result = (int) (Integer.parseInt(primaryInput.getText().toString()) / currentRatio);
                // The reveal is centred on the result view, and the radius is the distance from
                // that centre to the farthest corner, e.g. a 200 by 60 view gives hypot(100, 30) ≈
                // 104, so the circle grows from 0 until it covers the whole view.
                int centerX = resultView.getWidth() / 2;
                int centerY = resultView.getHeight() / 2;
                float finalRadius = (float) Math.hypot(Math.max(centerX, resultView.getWidth() - centerX), Math.max(centerY, resultView.getHeight() - centerY));
                Animator circularReveal = null;
                // createCircularReveal exists from API 21; on older devices circularReveal stays
                // null and the text just changes with no animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circularReveal = ViewAnimationUtils.createCircularReveal(resultView, centerX, centerY, 0, finalRadius);
                }
                if (circularReveal != null) {
                    circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
                    circularReveal.setDuration(100);
                    circularReveal.start();
                }
                // The text is set right after the reveal starts, so the new value appears as the
                // circle grows over 100 ms.
                resultView.setText(Integer.toString(result));
            } else {
                // Example with ratio 0.8: a height of 1250 gives 1250 * 0.8 = 1000 as the width;
                // the reveal below repeats the one in the width branch.
                int result = (int) (Integer.parseInt(primaryInput.getText().toString()) * currentRatio);
                int centerX = resultView.getWidth() / 2;
                int centerY = resultView.getHeight() / 2;
                float finalRadius = (float) Math.hypot(Math.max(centerX, resultView.getWidth() - centerX), Math.max(centerY, resultView.getHeight() - centerY));
                Animator circularReveal = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circularReveal = ViewAnimationUtils.createCircularReveal(resultView, centerX, centerY, 0, finalRadius);
                }
                if (circularReveal != null) {
                    circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
                    circularReveal.setDuration(100);
                    circularReveal.start();
                }
                resultView.setText(Integer.toString(result));
            }
        } catch (NumberFormatException e) {
            // Empty or non-numeric input, or a value beyond int range, ends here; the message is
            // shown and the old result cleared.
            Toast.makeText(this, "Please Enter Valid Inputs.", Toast.LENGTH_SHORT).show();
            resultView.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Starts a 200 ms CollapseAnimation from the view's current measured height, so the view needs
     * to have been measured already for the animation to begin at its real size.
     */
    final void collapse(final View v) {
        try {
            final int initialHeight = v.getMeasuredHeight();
            final CollapseAnimation a = new CollapseAnimation(AspectRatioActivity.this, v, initialHeight);
            a.setDuration(200);
            v.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void expand(final View v) {
        try {
            // Measures the view at its parent's exact width with unbounded height, which yields
            // the height its content needs once open; the parent must already have a width for
            // this to be right.
            v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec
                    (0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();
            // The height is set to 1 before the view is made visible, so it does not show at full
            // size for a frame before the animation starts growing it.
            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);
            final ExpandAnimation a = new ExpandAnimation(AspectRatioActivity.this, v, targetHeight);
            a.setDuration(200);
            v.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard() {
        try {
            // The request runs 300 ms later on the main thread, giving the window and the focused
            // field time to be ready; toggleSoftInput flips the keyboard state, so a call while it
            // is already up would hide it.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            // With nothing focused, a new View is used so there is still a view to take a window
            // token from.
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aspect_ratio);
        try {

            // A layout without the ad view just skips the ad request.
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            if(mAdView != null) {
                mAdView.loadAd(adRequest);
            }

            setTitle("Aspect Ratio");
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);

            slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            slideUp1Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1);
            slideUpTextAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_text);
            ratio = 0.8f;
            final RatioAdapter adapter = new RatioAdapter(this);
            final RecyclerView recyclerView = findViewById(R.id.crop_recyclerview);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.refresh();
            calculateView = findViewById(R.id.calculate_view);
            primaryInput = findViewById(R.id.edit_text1);
            resultView = findViewById(R.id.edit_text2);
            customLayout = findViewById(R.id.custom_layout);
            xInput = findViewById(R.id.enter_x);
            yInput = findViewById(R.id.enter_y);
            body = findViewById(R.id.body);
            widthRadio = findViewById(R.id.width);
            heightRadio = findViewById(R.id.height);
            final SwitchCompat customSwitch = findViewById(R.id.custom_switch);
            RelativeLayout customRelative = findViewById(R.id.custom_relative);
            // Focus starts on the pixel field; showKeyboard at the end of onCreate then raises the
            // keyboard for it.
            primaryInput.requestFocus();
            TranslateAnimation slide_down_animation = new TranslateAnimation(0, 0, 0, screenY);
            slide_down_animation.setDuration(500);
            slideUpAnimation.setAnimationListener(new SlideUpListener(this, recyclerView));
            slideUp1Animation.setAnimationListener(new SlideUp1Listener(this));
            // Tapping anywhere on the custom row flips the switch itself, then branches on the new
            // state.
            customRelative.setOnClickListener(v -> {
                try {
                    customSwitch.setChecked(!customSwitch.isChecked());
                    if (customSwitch.isChecked()) {
                        // The list's current screen Y is stored in screenY before the slide
                        // starts.
                        final int[] recyclerViewLoc = new int[2];
                        recyclerView.getLocationOnScreen(recyclerViewLoc);
                        screenY = recyclerViewLoc[1];
                        // All three inputs and the result are cleared and focus moves to the x
                        // field, so the custom ratio is typed first.
                        xInput.setText("");
                        yInput.setText("");
                        primaryInput.setText("");
                        yInput.clearFocus();
                        primaryInput.clearFocus();
                        xInput.requestFocus();
                        resultView.setText("");
                        recyclerView.startAnimation(slideUpAnimation);
                        body.startAnimation(slideUpAnimation);
                        // After 300 ms the body's animation is cleared, removing the slide
                        // transform from it.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> body.clearAnimation(), 300);
                    } else {
                        // Turning custom mode off clears the pixel and result fields but keeps the
                        // typed x and y; the list slides back in and is made visible.
                        primaryInput.setText("");
                        resultView.setText("");
                        recyclerView.startAnimation(slideUp1Animation);
                        recyclerView.setVisibility(View.VISIBLE);
                        body.startAnimation(slideUpTextAnimation);
                        // The body is hidden while its text animation starts, shown again 200 ms
                        // later, and its animation cleared 200 ms after that, 400 ms in all.
                        body.setVisibility(View.INVISIBLE);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            body.setVisibility(View.VISIBLE);
                            new Handler(Looper.getMainLooper()).postDelayed(() -> body.clearAnimation(), 200);
                        }, 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Width mode is the default, matching widthMode's initial value of true.
            widthRadio.setChecked(true);
            primaryInput.setHint(getResources().getString(R.string.pixel_width));

            // The radios are kept exclusive by hand, each click unchecking the other; switching
            // mode also swaps the hint and label and clears both fields, since an old result would
            // belong to the other direction.
            widthRadio.setOnClickListener(v -> {
                try {
                    heightRadio.setChecked(false);
                    widthMode = true;
                    primaryInput.setHint(getResources().getString(R.string.pixel_width));
                    calculateView.setText(getResources().getString(R.string.calculate_height));
                    primaryInput.setText("");
                    resultView.setText("");
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            });

            heightRadio.setOnClickListener(v -> {
                try {
                    widthRadio.setChecked(false);
                    widthMode = false;
                    primaryInput.setHint(getResources().getString(R.string.pixel_height));
                    calculateView.setText(getResources().getString(R.string.calculate_width));
                    primaryInput.setText("");
                    resultView.setText("");
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            });

            findViewById(R.id.calculate).setOnClickListener(v -> calculate());

            // Each preset position maps to a width / height ratio
            adapter.setListener((view, position) -> {
                // Several positions share a value: 1 and 13 give 0.5625, 2 and 10 give 1.333, 4
                // and 11 give 0.666, 5 and 14 give 1.777. A position with no case leaves ratio
                // unchanged, and the shown result is not recomputed until calculate is tapped
                // again.
                switch (position) {
                    case 0:
                        try {
                            ratio = 0.8f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                    case 13:
                        try {
                            ratio = 0.5625f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            ratio = 1.333f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            // Example: with 2.3076 in width mode, 1080 / 2.3076 ≈ 468.02, which
                            // shows as 468.
                            ratio = 2.3076f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                    case 11:
                        try {
                            ratio = 0.666f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                    case 14:
                        try {
                            ratio = 1.777f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            ratio = 2.0f / 1.0f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 7:
                        try {
                            ratio = 3.0f / 1.0f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8:
                        try {
                            ratio = 5.0f / 4.0f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9:
                        try {
                            ratio = 3.0f / 4.0f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10:
                        try {
                            ratio = 1.333f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 12:
                        try {
                            ratio = 3.0f / 2.0f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 15:
                        try {
                            ratio = 1.0f / 2.0f;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            });
            // Called last, after the pixel field has taken focus, so the delayed keyboard request
            // targets it.
            showKeyboard();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow, enabled in onCreate, acts like back; the call still falls
        // through to super afterwards.
        if (id == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
