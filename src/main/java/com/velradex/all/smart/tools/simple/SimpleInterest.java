/*
 * Computes simple interest from three whole-number inputs and shows the breakdown. onCreate binds
 * the layout's fields and button listeners, focuses the principal field and raises the keyboard.
 * onClick then routes the calculate button to calculate and the clear button to resetting the
 * inputs. calculate checks that no field is empty, reveals the summary with a circular animation
 * and fills the interest, principal, rate, tenure and total texts.
 */
package com.velradex.all.smart.tools.simple;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

public final class SimpleInterest extends AppCompatActivity implements View.OnClickListener {

    private EditText tenureInput;
    private EditText principalInput;
    private EditText rateInput;
    private View resultLayout;
    private TextView annualInterestText;
    private TextView loanTenureText;
    private TextView totalAmountText;
    private TextView interestText;
    private RelativeLayout summaryLayout;
    private TextView principalText;

    @SuppressLint("SetTextI18n")
    private void calculate() {

        try {
            // Only emptiness is checked here; text that is not a whole number or exceeds the int
            // range makes parseInt below throw, which the catch turns into a toast.
            if (this.rateInput.getText().toString().isEmpty() ||
                    this.principalInput.getText().toString().isEmpty() ||
                    this.tenureInput.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please Enter Valid Inputs.", Toast.LENGTH_SHORT).show();
                return;
            }

            // The reveal starts at the summary's centre with a radius reaching its farthest
            // corner: for a 400 by 300 view, cx 200 and cy 150 give hypot(200, 150) = 250.
            final int cx = summaryLayout.getWidth() / 2;
            final int cy = summaryLayout.getHeight() / 2;

            // get the final radius for the clipping circle
            final float finalRadius = (float) Math.hypot(Math.max(cx, summaryLayout.getWidth() - cx), Math.max(cy, summaryLayout.getHeight() - cy));

            // create and start the animator for this view
            Animator anim = null;
            // Circular reveal needs Lollipop or later; on older versions anim stays null and the
            // result appears without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(summaryLayout, cx, cy, 0, finalRadius);
            }
            if (anim != null) {
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(100);
                anim.start();
            }

            this.resultLayout.setVisibility(View.VISIBLE);

            int rate = Integer.parseInt(this.rateInput.getText().toString());
            int principal = Integer.parseInt(this.principalInput.getText().toString());
            int tenure = Integer.parseInt(this.tenureInput.getText().toString());
            // Integer division drops any fraction: rate 7, principal 1000, tenure 3 gives 21000 /
            // 100 = 210. The product is taken in long, so a large principal does not overflow.
            long interest = ((long) rate * principal * tenure) / 100;

            this.interestText.setText(Long.toString(interest));
            this.principalText.setText(Integer.toString(principal));
            this.annualInterestText.setText(rate + " %");
            this.loanTenureText.setText(Integer.toString(tenure));
            // The total re-parses the principal text, giving the same value as principal: 1000 +
            // 210 shows 1210.
            this.totalAmountText.setText(Long.toString(Integer.parseInt(this.principalInput.getText().toString()) + interest));

            hideKeyboard(this);
        } catch (Exception e) {
            // Any failure, such as a NumberFormatException from a non-numeric field, is reported
            // only by its class name.
            Toast.makeText(this, e.getClass().getSimpleName(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The toggle is posted to the main thread 300 ms later, after onCreate has returned, and
     * toggles the soft keyboard with SHOW_FORCED for the focused principal field.
     */
    public void showKeyboard() {

        try {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            },300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a calculation and before leaving through the home button; a null input service
     * throws inside the try and is only printed.
     */
    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCalculate:
                calculate();
                break;
            // Clearing hides the result with INVISIBLE, so it keeps its space in the layout, and
            // leaves the old result texts until the next calculation.
            case R.id.btnClear:
                try {
                    this.rateInput.setText("");
                    this.principalInput.setText("");
                    this.tenureInput.setText("");
                    this.principalInput.clearFocus();
                    this.tenureInput.clearFocus();
                    this.resultLayout.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * All views are looked up here before any click can run calculate; if a step throws, the catch
     * only prints it and the later fields stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            super.setContentView(R.layout.simple);
            this.setTitle("Simple Interest");

            ActionBar supportActionBar = this.getSupportActionBar();
            // Java assertions are normally disabled at run time, so a missing action bar surfaces
            // as an exception on the next line, caught below.
            assert supportActionBar != null;
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            this.findViewById(R.id.btnCalculate).setOnClickListener(this);
            this.findViewById(R.id.btnClear).setOnClickListener(this);

            this.rateInput = findViewById(R.id.txtR);
            this.principalInput = findViewById(R.id.txtP);
            this.tenureInput = findViewById(R.id.txtT);

            this.resultLayout = findViewById(R.id.emiCalcResLayout);

            this.interestText = findViewById(R.id.simple_interest);
            this.principalText = findViewById(R.id.principal_amount);
            this.annualInterestText = findViewById(R.id.annual_interest);
            this.loanTenureText = findViewById(R.id.loan_tenure);
            this.totalAmountText = findViewById(R.id.total_amount);

            this.summaryLayout = findViewById(R.id.loanResSummary);

            this.principalInput.requestFocus();
            showKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the superclass; this activity adds no menu items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home button is the up arrow enabled in onCreate; it hides the keyboard and goes
            // back, then still falls through to the superclass.
            case android.R.id.home:
                try {
                    hideKeyboard(this);
                    this.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
