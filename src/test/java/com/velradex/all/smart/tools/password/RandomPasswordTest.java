/*
 * Drives the password generator by setting the four character-group checkboxes and the length
 * field, pressing generate and reading the output text. One test checks that a 40-character result
 * uses only uppercase letters and digits. The other checks the two refusals: no group chosen, and
 * no length given.
 */
package com.velradex.all.smart.tools.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.velradex.all.smart.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RandomPasswordTest {

    /**
     * The checkboxes are set each time, so every call starts from the exact choice passed in
     * rather than from an earlier call's state.
     */
    private static String generate(RandomPassword activity, boolean lower, boolean upper, boolean digits,
                                   boolean symbols, String length) {
        ((CheckBox) activity.findViewById(R.id.chk_lowercase)).setChecked(lower);
        ((CheckBox) activity.findViewById(R.id.chk_uppercase)).setChecked(upper);
        ((CheckBox) activity.findViewById(R.id.chk_digits)).setChecked(digits);
        ((CheckBox) activity.findViewById(R.id.chk_symbols)).setChecked(symbols);
        ((EditText) activity.findViewById(R.id.txt_password_length)).setText(length);
        activity.findViewById(R.id.btnGenerate).performClick();
        return ((TextView) activity.findViewById(R.id.txt_password)).getText().toString();
    }

    @Test
    public void generatesFromPickedGroupsAndLength() {
        try (ActivityController<RandomPassword> c = Robolectric.buildActivity(RandomPassword.class).setup()) {
            RandomPassword activity = c.get();
            String password = generate(activity, false, true, true, false, "40");
            // The password itself is the failure message, so a mismatch shows what was produced.
            assertTrue(password, password.matches("[A-Z0-9]{40}"));
        }
    }

    @Test
    public void noGroupOrNoLengthIsRefused() {
        try (ActivityController<RandomPassword> c = Robolectric.buildActivity(RandomPassword.class).setup()) {
            RandomPassword activity = c.get();
            // With no group chosen the output stays empty and the group toast appears.
            assertEquals("", generate(activity, false, false, false, false, "12"));
            assertEquals("Please select at least one character type", ShadowToast.getTextOfLatestToast());
            // With a group chosen but an empty length the output is also empty and a different
            // toast appears.
            assertEquals("", generate(activity, true, false, false, false, ""));
            assertEquals("Please Enter Valid Inputs.", ShadowToast.getTextOfLatestToast());
        }
    }
}
