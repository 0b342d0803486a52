/*
 * Computes a tip from a bill amount, a tip percentage and a head count, then shows the tip, the
 * total and each person's share in a result panel revealed by a circular animation. One click
 * listener serves both buttons: the calculate button runs calculate and any other button resets.
 * onCreate must set inputMethodManager before showKeyboard or hideKeyboard can act. It also loads
 * a banner ad when the layout has one and attaches text watchers to the amount and tip inputs. The
 * up arrow hides the keyboard before going back.
 */
package com.velradex.all.smart.tools.tipcalc;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.R;

public class TipsterActivity extends AppCompatActivity {
    private EditText amountInput;
    private EditText peopleInput;
    private EditText tipOtherInput;
    private TextView tipAmountText;
    private TextView totalText;
    private TextView perPersonText;
    private LinearLayout resultLayout;
    private InputMethodManager inputMethodManager;
    /**
     * Any view other than btnCalculate resets, so this listener relies on being attached only to
     * the calculate and reset buttons.
     */
    private final View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.btnCalculate) {
            calculate();
        } else {
            reset();
        }
    };

    private void calculate() {

        double tip;

        try {
            // Empty or non-numeric input throws here and lands in the catch below, which shows the
            // same message as the else branch.
            double amount = Double.parseDouble(amountInput.getText().toString());
            double people = Double.parseDouble(peopleInput.getText().toString());
            double tip_other = Double.parseDouble(tipOtherInput.getText().toString());
            if (!amountInput.getText().toString().equals("")
                    && !peopleInput.getText().toString().equals("")
                    && !tipOtherInput.getText().toString().equals("")) {
                hideKeyboard(TipsterActivity.this);
                // Centre-and-farthest-corner reveal in the panel's own coordinates: the radius
                // covers the whole result panel.
                int cx = resultLayout.getWidth() / 2;
                int cy = resultLayout.getHeight() / 2;
                float finalRadius = (float) Math.hypot(Math.max(cx, resultLayout.getWidth() - cx),
                        Math.max(cy, resultLayout.getHeight() - cy));
                Animator animator;

                // Circular reveal exists only from API 21; older devices just show the panel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    animator = ViewAnimationUtils.createCircularReveal(resultLayout, cx, cy, 0, finalRadius);
                } else {
                    animator = null;
                }
                if (animator != null) {
                    // Set its duration and start it
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    // A 100 ms reveal.
                    animator.setDuration(100);
                    animator.start();
                }

                resultLayout.setVisibility(LinearLayout.VISIBLE);


                // tip_other is a percentage: an amount of 80 at 15 gives a tip of 12.0, a total of
                // 92.0 and, for 4 people, 23.0 each.
                tip = (tip_other * amount) / 100;

                double total = amount + tip;
                // String.valueOf prints the full double with no rounding, so 10/3 shows as
                // 3.3333333333333335.
                String tip_amount = String.valueOf(tip);
                String total_Amount = String.valueOf(total);
                // A head count of 0 divides a double by zero, which yields Infinity or NaN text
                // rather than an exception.
                String per_person = String.valueOf(total / people);

                tipAmountText.setText(tip_amount);
                totalText.setText(total_Amount);
                perPersonText.setText(per_person);

            } else {
                Toast.makeText(getApplicationContext(),
                        "Enter All The Required Fields", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "Enter All The Required Fields", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


    }

    /**
     * Clears results and inputs, returns focus to the amount field and hides the panel so that the
     * next calculation reveals it again.
     */
    private void reset() {
        tipAmountText.setText("");
        totalText.setText("");
        perPersonText.setText("");

        amountInput.setText("");
        peopleInput.setText("");
        tipOtherInput.setText("");
        amountInput.requestFocus();
        resultLayout.setVisibility(LinearLayout.GONE);

    }

    /**
     * Uses the focused view's window token. When nothing has focus, it falls back to a new View so
     * that the view is never null at the call.
     */
    public void hideKeyboard(Activity activity) {
        try {
            View view = activity.getCurrentFocus();
            if (view == null) {

                view = new View(activity);
            }
            // inputMethodManager is assigned near the end of onCreate; before that, this call
            // throws into the catch.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs outside the try, so a layout failure is not swallowed like the setup below.
        setContentView(R.layout.activity_tipnew);

        try {
            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // The ad is requested only when the layout contains an ad view.
            if (adView != null) {
                adView.loadAd(adRequest);
            }


            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle("Tip Calculator");

            resultLayout = findViewById(R.id.result_lay);
            amountInput = findViewById(R.id.txtAmount);

            // Giving focus here matters because showKeyboard acts only when some view has focus.
            amountInput.requestFocus();
            peopleInput = findViewById(R.id.txtPeople);
            tipOtherInput = findViewById(R.id.txtTipOther);

            TextView calculate = findViewById(R.id.btnCalculate);
            TextView reset = findViewById(R.id.btnReset);

            tipAmountText = findViewById(R.id.txtTipAmount);
            totalText = findViewById(R.id.txtTotalToPay);
            perPersonText = findViewById(R.id.txtTipPerPerson);


            amountInput.addTextChangedListener(new AmountWatcher(this));
            tipOtherInput.addTextChangedListener(new TipOtherWatcher(this));


            calculate.setOnClickListener(clickListener);
            reset.setOnClickListener(clickListener);

            // Must be assigned before showKeyboard and any hideKeyboard call, both of which use
            // it.
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            showKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                // Hides the keyboard first so that it does not stay open after leaving.
                hideKeyboard(TipsterActivity.this);
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void showKeyboard() {
        try {

            if (this.getCurrentFocus() != null) {
                // Forces the keyboard open for the focused field.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
