/*
 * Reads weight and height as text, computes the index and its category, and reveals the result
 * panel with a circular animation. Each press of the calculate button runs calculate again on the
 * current field contents. Invalid input only shows a toast and leaves any earlier result on
 * screen.
 */
package com.velradex.all.smart.tools.bmi;

import android.animation.Animator;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.R;

/**
 * Body-mass index from a weight in kilograms and a height in centimetres: kg / m², with its
 * category (underweight below 18.5, normal below 25, overweight below 30, obese from 30).
 */
public class BodyMassActivity extends AppCompatActivity {

    private EditText weightInput;
    private EditText heightInput;
    private TextView bmiText;
    private TextView categoryText;
    private View resultLayout;

    private void calculate() {
        try {
            double weight = Double.parseDouble(weightInput.getText().toString());
            double heightCm = Double.parseDouble(heightInput.getText().toString());
            // Zero or negative values are rejected before any view changes; a zero height would
            // otherwise divide by zero.
            if (weight <= 0 || heightCm <= 0) {
                Toast.makeText(this, "Please Enter Valid Inputs.", Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, 70 kg at 175 cm gives 70 / 1.75² = 22.9, normal. Computed from the
            // centimetres, so 64 kg at 160 cm is exactly 25, overweight.
            double bmi = weight * 10000 / (heightCm * heightCm);
            // Each upper bound is exclusive, so 18.5 counts as normal and 30.0 as obese; 22.9
            // fails the first test and stops at bmi < 25.
            int category;
            if (bmi < 18.5) {
                category = R.string.bmi_underweight;
            } else if (bmi < 25) {
                category = R.string.bmi_normal;
            } else if (bmi < 30) {
                category = R.string.bmi_overweight;
            } else {
                category = R.string.bmi_obese;
            }
            // Rounded to one decimal in the device's default locale, so some locales show a comma,
            // as in 22,9.
            bmiText.setText(String.format("%.1f", bmi));
            categoryText.setText(category);

            // Same centre-and-farthest-corner reveal as the other calculators.
            int cx = resultLayout.getWidth() / 2;
            int cy = resultLayout.getHeight() / 2;
            // For a 300 by 200 panel the centre is (150, 100), and the radius hypot(150, 100) is
            // about 180, which reaches every corner.
            float radius = (float) Math.hypot(Math.max(cx, resultLayout.getWidth() - cx),
                    Math.max(cy, resultLayout.getHeight() - cy));
            Animator anim = ViewAnimationUtils.createCircularReveal(resultLayout, cx, cy, 0, radius);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(100);
            anim.start();
            // The panel is made visible just after the animator starts, so it grows out from its
            // centre over 100 ms.
            resultLayout.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            // An empty field, or text such as ".", does not parse.
            Toast.makeText(this, "Please Enter Valid Inputs.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi);
        setTitle("BMI Calculator");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        weightInput = findViewById(R.id.txtWeight);
        heightInput = findViewById(R.id.txtHeight);
        bmiText = findViewById(R.id.bmi_value);
        categoryText = findViewById(R.id.bmi_category);
        resultLayout = findViewById(R.id.bmi_result);
        // The button is the only trigger; editing a field does not recompute until it is pressed.
        findViewById(R.id.btnCalculate).setOnClickListener(v -> calculate());
        weightInput.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
