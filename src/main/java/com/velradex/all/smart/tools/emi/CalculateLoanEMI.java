/*
 * Runs a loan EMI calculator screen. onCreate inflates the layout and sets up the action bar.
 * initViews then wires the four inputs, their filters, the reset and summary buttons and a text
 * watcher per input, and showKeyboard raises the keyboard after a delay. calculate parses
 * principal, annual rate, years and months, gets an EMI from InputUtils.calculateEmi and writes
 * EMI, loan, interest, total and tenure into the result views through formatAmount. The summary
 * button reveals summaryLayout and shows resultLayout, while reset and hideResult hide
 * resultLayout again.
 */
package com.velradex.all.smart.tools.emi;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velradex.all.smart.tools.DecimalInputFilter;
import com.velradex.all.smart.tools.InputUtils;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.RangeInputFilter;

public class CalculateLoanEMI extends AppCompatActivity {

    /**
     * Target of the circular reveal; it is assigned in onCreate rather than in initViews, and the
     * summary listener reads it only at click time.
     */
    private ConstraintLayout summaryLayout;
    private TextView emiText;
    public TextView interestText;
    public TextView totalText;
    private TextView tenureText;
    private TextView loanText;
    private EditText principalInput;
    private EditText rateInput;
    private EditText yearsInput;
    private EditText monthsInput;
    /**
     * Result block toggled between VISIBLE and INVISIBLE, so it keeps its layout space while
     * hidden.
     */
    private View resultLayout;

    /**
     * Only a VISIBLE block is changed; INVISIBLE or GONE is left as it is, and any exception is
     * only printed.
     */
    public void hideResult() {
        try {
            if (resultLayout.getVisibility() == View.VISIBLE) {
                resultLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        principalInput = (EditText) findViewById(R.id.emiCalcPrincipal);
        principalInput.setFilters(new InputFilter[] { new DecimalInputFilter(11, 2) });
        rateInput = (EditText) findViewById(R.id.emiCalcROI);
        // Principal takes focus here, so it holds focus when showKeyboard's delayed toggle runs.
        principalInput.requestFocus();
        rateInput.setFilters(new InputFilter[] { new DecimalInputFilter(2, 2) });
        yearsInput = (EditText) findViewById(R.id.emiCalcPeriodYY);
        monthsInput = (EditText) findViewById(R.id.emiCalcPeriodMM);
        // setFilters replaces the field's whole filter list; LengthFilter caps months here and
        // years on the next line at two characters.
        monthsInput.setFilters(new InputFilter[] { new RangeInputFilter(0, 11), new InputFilter.LengthFilter(2) });
        yearsInput.setFilters(new InputFilter[] { new RangeInputFilter(0, 99), new InputFilter.LengthFilter(2) });
        emiText = (TextView) findViewById(R.id.loanResEMI);
        interestText = (TextView) findViewById(R.id.loanResInterest);
        totalText = (TextView) findViewById(R.id.loanResTot);
        tenureText = (TextView) findViewById(R.id.loanResTenure);
        loanText = (TextView) findViewById(R.id.loanResLoan);
        FrameLayout resetButton = (CardView) findViewById(R.id.emiCalcReset);
        FrameLayout loanSummaryButton = (CardView) findViewById(R.id.emiCalcLoanSummBtn);
        resultLayout = findViewById(R.id.emiCalcResLayout);
        resetButton.setOnClickListener(view->{
                // Focus is cleared from rate, years and months but not from principal, before all
                // four texts are emptied and the result block is hidden.
                rateInput.clearFocus();
                yearsInput.clearFocus();
                monthsInput.clearFocus();
                InputUtils.clearTexts(rateInput, yearsInput, monthsInput, principalInput);
                resultLayout.setVisibility(View.INVISIBLE);
            });
        loanSummaryButton.setOnClickListener(view->{
        try {
            // The keyboard is hidden before the reveal; nothing happens if no view has focus.
            hideKeyboardFromFocus();
            // The reveal centres on summaryLayout's midpoint, in its own coordinates. Its radius is
            // the hypotenuse of the larger distance on each axis, so the circle reaches the
            // farthest corner.
            int cx = summaryLayout.getWidth() / 2;
            int cy = summaryLayout.getHeight() / 2;
            // Example: a 400 by 300 px layout gives cx 200, cy 150 and a radius of hypot(200, 150)
            // = 250.
            float finalRadius = (float) Math.hypot(Math.max(cx, summaryLayout.getWidth() -
                            cx), Math.max(cy, summaryLayout.getHeight() - cy));
            Animator animator = null;
            // Below Lollipop no animator is created, so the animation block is skipped and only
            // the visibility change runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animator = ViewAnimationUtils.createCircularReveal(summaryLayout,
                        cx, cy, 0.0f, finalRadius);
            }
            if (animator != null) {
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(100);
                animator.start();
            }
            // resultLayout, not summaryLayout, is the view made visible; a VISIBLE or GONE result
            // layout is not touched.
            if (resultLayout.getVisibility() == View.INVISIBLE) {
                resultLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    });

        // Each of the four inputs gets its own EmiTextWatcher holding this activity.
        watchInputs(principalInput, rateInput, yearsInput, monthsInput);
    }

    public boolean hasEmptyInput() {
        // && binds tighter than ||, so this is true when principal or rate is empty, or when years
        // and months are both empty; one filled tenure field counts as a tenure.
        return InputUtils.isEmpty(principalInput) ||
                InputUtils.isEmpty(rateInput) || InputUtils.isEmpty(yearsInput)
                && InputUtils.isEmpty(monthsInput);
    }

    public void showKeyboard() {
        try {
            // The toggle runs 300 ms later on the main thread; toggleSoftInput flips the keyboard
            // state rather than only showing it, and a null service skips the call.
            new Handler(Looper.getMainLooper()).postDelayed(()->{

                        InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public void calculate() {
        try {
            Float emiValue;
            // Principal, years and months must parse here; a failure jumps to the outer catch,
            // which blanks every result.
            Double principal = Double.parseDouble(InputUtils.getInputText(principalInput));
            float years = Float.parseFloat(InputUtils.getInputText(yearsInput));
            float months = Float.parseFloat(InputUtils.getInputText(monthsInput));
            float yearlyRate = 0.0f;
            try {
                // A rate that fails to parse leaves yearlyRate at 0.
                yearlyRate = Float.parseFloat(InputUtils.getInputText(rateInput));
            } catch (Exception ignored) {
            }
            // Annual percent to monthly fraction: 12 becomes 12 / 12 / 100 = 0.01.
            float monthlyRate = (yearlyRate / 12.0f) / 100.0f;
            try {
                // Example: 2 years and 6 months give 2 * 12 + 6 = 30 months.
                Float tenureMonths = (years * 12.0f) + months;
                float interest = 0.0f;
                // When an input is empty, the EMI shows 0 and interest stays 0, so the total
                // equals the principal.
                if (!hasEmptyInput()) {
                    Float emi = InputUtils.calculateEmi(principal, tenureMonths, monthlyRate);
                    if (emi != 0.0f) {
                        // Interest is what all instalments add up to beyond the principal: an EMI
                        // of 4000 over 30 months on 100000 gives 120000 - 100000 = 20000.
                        interest = (emi * tenureMonths) - principal.floatValue();
                    }
                    emiValue = emi;
                } else {
                    emiValue = 0.0f;
                }

                emiText.setText(formatAmount(emiValue));
                loanText.setText(formatAmount(principal.floatValue()));
                interestText.setText(formatAmount(interest));
                totalText.setText(formatAmount(principal.floatValue() + interest));
                // Tenure is recomputed with Integer.parseInt from the raw texts; if that throws,
                // the inner catch only prints it, so the four amounts written above stay and
                // tenureText keeps its previous text.
                int totalMonths = Integer.parseInt(InputUtils.getInputText(yearsInput))*12 + Integer.parseInt(InputUtils.getInputText(monthsInput));
                tenureText.setText(totalMonths + getString(R.string.months));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (NumberFormatException e2) {
            // A principal, years or months such as "." does not parse; the old results no longer
            // match the input.
            emiText.setText("");
            loanText.setText("");
            interestText.setText("");
            totalText.setText("");
            tenureText.setText("");
            e2.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.loan_emi);
        try {
            // Any exception in this block is only printed and skips the steps after it, including
            // initViews and showKeyboard.
            setTitle("EMI Calculator");
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            summaryLayout = (ConstraintLayout) findViewById(R.id.loanResSummary);
            initViews();
            showKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first threshold exceeded picks the unit: above 1e22 the infinity string is returned, and
     * above 1e6 the amount is scaled to lakh, crore, billion or trillion. Example: 2500000 gives
     * 2500000 / 100000 = 25.0 lakh, and 50000000 gives 5.0 crore. Anything up to 1e6, negatives
     * included, comes back as Float.toString(f).
     */
    public String formatAmount(Float f) {
        String str = Float.toString(f);
        try {
            if (f > 1E22f) {
                str= getString(R.string.infinity);
            } else if (f > 1E12f) {
                return f / 1E12f + " " + getString(R.string.trillion);
            } else if (f > 1E09f) {
                return f / 1E09f + " " + getString(R.string.billion);
            } else if (f > 1E07f) {
                return f / 1E07f + " " + getString(R.string.crore);
            } else if (f > 1e6f) {
                return f / 100000.0f + " " + getString(R.string.lakh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    // Hide the keyboard while going back from the calculator screen
    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocusedView = activity.getCurrentFocus();
            // With nothing focused, a new unattached View supplies the window token.
            if (currentFocusedView == null) {
                currentFocusedView = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void watchInput(EditText editText) {
        editText.addTextChangedListener(new EmiTextWatcher(this));
    }

    public void watchInputs(EditText... editTextArr) {
        try {
            for (EditText editText : editTextArr) {
                watchInput(editText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow hides the keyboard and goes back, yet the call still falls through to
        // super, whose result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            try {
                hideKeyboard(this);
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void hideKeyboardFromFocus() {
        try {
            View focusedView =
                    getCurrentFocus();
            // With no focused view there is no window token to pass, so the method returns early.
            if (focusedView == null) {
                return;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
