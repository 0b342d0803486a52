/*
 * Shows the fuel calculator form and its result. onAttach keeps the context when it is an
 * Activity, and onCreateView builds a FuelCalculator with that context, inflates the layout and
 * wires the views. The calculate button parses distance, price and mileage and passes them to the
 * calculator. It then either reveals the result panel with the formatted fuel amount and cost or
 * shows an error toast. Clear empties the fields and hides the panel, and only the distance text
 * is saved to and restored from the instance state bundle.
 */
package com.velradex.all.smart.tools.fuel;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.velradex.all.smart.tools.R;

public class FuelCalculationFragment extends Fragment {

    /**
     * Set only in onAttach, and only when the context is an Activity; used for the calculator and
     * for the toasts.
     */
    private Context activity;
    private EditText distanceInput;
    private EditText fuelPriceInput;
    private EditText mileageInput;
    private TextView fuelNeededView;
    private TextView totalCostView;
    private LinearLayout resultLayout;

    private FuelCalculator calculator;

    private void bindViews(View view) {
        distanceInput = view.findViewById(R.id.txtDistance);
        fuelPriceInput = view.findViewById(R.id.txtFuelPrice);
        mileageInput = view.findViewById(R.id.txtMileage);

        fuelNeededView = view.findViewById(R.id.lblFuelNeeded);
        totalCostView = view.findViewById(R.id.lblTotalCost);

        resultLayout = view.findViewById(R.id.result_lay);

        // Both labels start with an empty string as their format argument until a calculation
        // fills in the numbers.
        fuelNeededView.setText(getResources().getString(R.string.str_total_fuel_needed, ""));
        totalCostView.setText(getResources().getString(R.string.str_total_fuel_price, ""));

        CardView calculateButton = view.findViewById(R.id.calculate);
        calculateButton.setOnClickListener((v) -> {
            calculateFuel();
        });

        CardView clearButton = view.findViewById(R.id.btnClear);
        clearButton.setOnClickListener((view1) -> {
            try {
                distanceInput.setText("");
                fuelPriceInput.setText("");
                mileageInput.setText("");

                // Focus moves back to the distance field, the first input, after the fields are
                // emptied.
                fuelPriceInput.clearFocus();
                mileageInput.clearFocus();
                distanceInput.requestFocus();

                // INVISIBLE keeps the panel in the layout, so its width and height stay available
                // to the reveal in calculateFuel.
                resultLayout.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    static FuelCalculationFragment newInstance() {
        return new FuelCalculationFragment();
    }

    private void hideKeyboard() {
        try {
            View view = requireActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void calculateFuel() {
        try {
            // All three fields must be non-empty, otherwise a toast is shown. Non-numeric text
            // such as "." passes this check and ends in the NumberFormatException catch, which
            // shows the same toast.
            if (!TextUtils.isEmpty(distanceInput.getText().toString()) && !TextUtils.isEmpty(fuelPriceInput.getText().toString()) && !TextUtils.isEmpty(mileageInput.getText().toString())) {

                float distance = Float.parseFloat(distanceInput.getText().toString());
                float fuelPrice = Float.parseFloat(fuelPriceInput.getText().toString());
                float mileage = Float.parseFloat(mileageInput.getText().toString());

                // Example: distance 150, price 1.8 and mileage 15 give 10.00 litres and a cost of
                // 18.00. A mileage of 0 or below comes back flagged as an error.
                FuelResult result = calculator.calculate(distance, fuelPrice, mileage);

                if (!result.isError()) {

                    hideKeyboard();

                    // Centre of the result layout, in its own coordinates.
                    int cx = resultLayout.getWidth() / 2;
                    int cy = resultLayout.getHeight() / 2;

                    // The radius reaches from the centre to the farthest corner so the circle
                    // covers the whole panel; for a 300 by 100 panel cx is 150, cy is 50 and the
                    // radius is hypot(150, 50), about 158.1.
                    float finalRadius = (float) Math.hypot(
                            Math.max(cx, resultLayout.getWidth() - cx),
                            Math.max(cy, resultLayout.getHeight() - cy));

                    Animator anim = null;
                    // Circular reveal needs API 21; on older versions anim stays null and the
                    // panel simply becomes visible.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        anim = ViewAnimationUtils.createCircularReveal(resultLayout, cx, cy, 0, finalRadius);
                    }

                    if (anim != null) {
                        anim.setInterpolator(new AccelerateDecelerateInterpolator());
                        anim.setDuration(100);
                        anim.start();
                    }

                    resultLayout.setVisibility(View.VISIBLE);

                    // %.02f gives two decimals and uses the device's default locale, so the
                    // decimal separator can be a comma.
                    String numberFormatted = String.format("%.02f", result.getFuelNeeded());
                    fuelNeededView.setText(getResources().getString(R.string.str_total_fuel_needed, numberFormatted) + " Litres");

                    numberFormatted = String.format("%.02f", result.getTotalCost());
                    totalCostView.setText(getResources().getString(R.string.str_total_fuel_price, numberFormatted));

                } else {
                    // Calculator error: mileage was zero or negative.
                    Toast.makeText(activity, R.string.str_error_no_mileage, Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(activity, R.string.str_error_empty_inputs, Toast.LENGTH_LONG).show();
            }
        } catch (NumberFormatException nfe) {
            Toast.makeText(activity, R.string.str_error_empty_inputs, Toast.LENGTH_LONG).show();
            nfe.printStackTrace();
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // activity is whatever Context onAttach stored. It stays null if that was not an
            // Activity.
            calculator = new FuelCalculator(activity);
            // attachToRoot is false; the fragment manager adds the returned view to the container.
            // If anything in this block throws, null is returned.
            view = inflater.inflate(R.layout.fragment_fuel_calc, container, false);

            bindViews(view);

            distanceInput.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof Activity) {
                this.activity = activity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // The key is written only when the field has text; otherwise the restore falls back to
            // the empty default.
            if (!TextUtils.isEmpty(distanceInput.getText().toString())) {
                try {
                    outState.putString("key_trip_distance", distanceInput.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // distanceInput is bound in onCreateView, which runs before this callback. The text is set
        // before super restores the view hierarchy state.
        if (savedInstanceState != null) {
            try {
                distanceInput.setText(savedInstanceState.getString("key_trip_distance", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }
}
