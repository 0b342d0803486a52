/*
 * Activity that computes compound interest from three text fields (rate in percent, principal and
 * tenure) and shows the figures in a summary panel. onCreate binds the views and registers the
 * activity as the click listener for the calculate and clear buttons. A calculate click checks the
 * input, reveals the panel with a circular animation, writes the figures and hides the keyboard. A
 * clear click empties the fields and hides the panel again.
 */
package com.velradex.all.smart.tools.compound;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.R;

public final class CompoundInterest extends AppCompatActivity implements View.OnClickListener {
    private EditText rateInput;
    private EditText principalInput;
    private EditText tenureInput;
    private TextView totalAmountText;
    private TextView interestText;
    private TextView principalText;
    private TextView annualInterestText;
    private TextView tenureText;
    private View resultLayout;
    private RelativeLayout summaryLayout;

    /**
     * An empty field only shows a toast. Any other exception is caught and its class name is
     * toasted, and the text views from the failing step onward keep their previous values.
     */
    @SuppressLint("SetTextI18n")
    private void calculate() {
        try {
            if (rateInput.getText().toString().isEmpty() || principalInput.getText().toString().isEmpty() ||
                    tenureInput.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please Enter Valid Inputs.", Toast.LENGTH_SHORT).show();
            } else {
                int cx = summaryLayout.getWidth() / 2;
                int cy = summaryLayout.getHeight() / 2;
                // The reveal radius is the distance from the centre to a corner, so the circle
                // covers the whole panel: a 400 by 300 panel gives cx 200, cy 150 and radius
                // hypot(200, 150) = 250.
                float finalRadius = (float) Math.hypot(Math.max(cx, summaryLayout.getWidth() - cx), Math.max(cy, summaryLayout.getHeight() - cy));
                Animator anim = null;
                // Circular reveal needs API 21. On older devices anim stays null and the panel
                // simply becomes visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    anim = ViewAnimationUtils.createCircularReveal(summaryLayout, cx, cy, 0f, finalRadius);
                }
                if (anim != null) {
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.setDuration(100);
                    anim.start();
                }
                resultLayout.setVisibility(View.VISIBLE);
                float r = Float.parseFloat(rateInput.getText().toString()) / 100;
                float p = Float.parseFloat(principalInput.getText().toString());
                float t = Float.parseFloat(tenureInput.getText().toString());
                // Interest is the compounded amount p(1+r)^t truncated to a whole number, minus
                // the principal, truncated again: rate 10, principal 1000 and tenure 2 give 1000 ×
                // 1.1² ≈ 1210, so the interest is 210.
                int interest = (int) ((int) (p * Math.pow((1 + r), t)) - p);
                interestText.setText(String.valueOf(interest));
                principalText.setText(principalInput.getText().toString());
                annualInterestText.setText(rateInput.getText().toString() + " %");
                tenureText.setText(tenureInput.getText().toString());
                // The total parses the principal again, this time as an integer. With 1000 and an
                // interest of 210 it is 1210, while a principal such as 1000.5 passes the float
                // parse above, throws here, and the catch toasts NumberFormatException.
                int total = interest + Integer.parseInt(principalInput.getText().toString());
                totalAmountText.setText(Integer.toString(total));
                hideSoftKeyboard(this);
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getClass().getSimpleName(), Toast.LENGTH_SHORT).show();
        }
    }

    public void showSoftKeyboard() {
        try {
            // The toggle is posted to the main looper 300 ms later rather than run at once.
            // Because toggleSoftInput flips the keyboard state, it opens the keyboard only when it
            // is hidden at that moment.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

            }, 300);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            // With nothing focused, a fresh View stands in so that getWindowToken has an object to
            // be called on.
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCalculate:
                calculate();
                break;
            // Clear empties all three inputs, removes focus from two of them and hides the result
            // panel. The summary text views keep their last values behind it.
            case R.id.btnClear:
                try {
                    rateInput.setText("");
                    principalInput.setText("");
                    tenureInput.setText("");
                    principalInput.clearFocus();
                    tenureInput.clearFocus();
                    resultLayout.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a missing resource is caught here. Setup stops at the failing step, and the views
        // after it stay unbound.
        try {
            super.setContentView(R.layout.compound);
            setTitle("Compound Interest");

            ActionBar ab = this.getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);

            View button = this.findViewById(R.id.btnCalculate);
            button.setOnClickListener(this);

            button = this.findViewById(R.id.btnClear);
            button.setOnClickListener(this);

            rateInput = this.findViewById(R.id.txtR);
            principalInput = this.findViewById(R.id.txtP);
            tenureInput = this.findViewById(R.id.txtT);
            totalAmountText = this.findViewById(R.id.total_amount);
            resultLayout = this.findViewById(R.id.emiCalcResLayout);
            interestText = this.findViewById(R.id.simple_interest);
            TextView mainLabelText = this.findViewById(R.id.main_label);
            mainLabelText.setText(getResources().getString(R.string.compound_interest));
            TextView subLabelText = findViewById(R.id.sub_label);
            subLabelText.setText(getResources().getString(R.string.compound_interest));
            principalText = this.findViewById(R.id.principal_amount);
            annualInterestText = this.findViewById(R.id.annual_interest);
            tenureText = findViewById(R.id.loan_tenure);
            summaryLayout = this.findViewById(R.id.loanResSummary);

            principalInput.requestFocus();
            showSoftKeyboard();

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
        // The keyboard is hidden before going back so that it does not stay open over the previous
        // screen.
        if (item.getItemId() == android.R.id.home) {
            try {
                hideSoftKeyboard(this);
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
