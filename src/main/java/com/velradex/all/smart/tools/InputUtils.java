package com.velradex.all.smart.tools;

import android.widget.EditText;

public class InputUtils {

    /**
     * Monthly instalment P·r·(1+r)^n / ((1+r)^n − 1), with r as a fraction. For example, P=1000,
     * r=0.01 and n=12 give about 88.85. With r=0 there is no interest, so it is P/n.
     */
    public static Float calculateEmi(Double loanAmount, Float noOfMonths, Float monthlyInterest) {
        if (monthlyInterest == 0) {
            return (float) (loanAmount / noOfMonths);
        }
        double emi =
                loanAmount * monthlyInterest * Math.pow(1.0 + monthlyInterest, noOfMonths) /
                        (Math.pow(1.0 + monthlyInterest, noOfMonths) - 1);

        return (float) emi;
    }

    public static String getInputText(EditText editText) {
        // Blank or whitespace-only input yields "0"; any other input is returned untrimmed.
        return isEmpty(editText) ? "0" : editText.getText().toString();
    }

    public static void clearTexts(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setText("");
        }
    }

    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }
}
