/*
 * onCreate binds the four group checkboxes, the length field and the button to onClick. onClick
 * rejects a request with no group or a non-positive length, then builds a PasswordGenerator from
 * the four flags and shows generate(length).
 */
package com.velradex.all.smart.tools.password;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.R;

/**
 * Generates a random password from the character groups and the length the user picks.
 */
public class RandomPassword extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each box turns on one character group in the builder.
     */
    private CheckBox lowercaseCheck, uppercaseCheck, digitsCheck, symbolsCheck;
    private EditText lengthInput;
    private TextView passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_password);
        setTitle("Password Generator");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lowercaseCheck = findViewById(R.id.chk_lowercase);
        uppercaseCheck = findViewById(R.id.chk_uppercase);
        digitsCheck = findViewById(R.id.chk_digits);
        symbolsCheck = findViewById(R.id.chk_symbols);
        lengthInput = findViewById(R.id.txt_password_length);
        passwordText = findViewById(R.id.txt_password);
        findViewById(R.id.btnGenerate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean lowercase = lowercaseCheck.isChecked();
        boolean uppercase = uppercaseCheck.isChecked();
        boolean digits = digitsCheck.isChecked();
        boolean symbols = symbolsCheck.isChecked();
        // With no group the generator has nothing to pick from and throws.
        if (!lowercase && !uppercase && !digits && !symbols) {
            Toast.makeText(this, "Please select at least one character type", Toast.LENGTH_SHORT).show();
            return;
        }
        int length;
        try {
            // parseInt throws on empty text, letters, spaces or numbers beyond the int range; all
            // of these become 0 and get the same toast below.
            length = Integer.parseInt(lengthInput.getText().toString());
        } catch (NumberFormatException e) {
            length = 0;
        }
        // Also rejects negative input, so "-5" fails just like "" or "abc", while "12" gives a
        // 12-character request.
        if (length <= 0) {
            Toast.makeText(this, "Please Enter Valid Inputs.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The four flags go to the builder one to one, and the generated text replaces whatever
        // was shown before.
        passwordText.setText(new PasswordGenerator.Builder()
                .withLowercase(lowercase)
                .withUppercase(uppercase)
                .withDigits(digits)
                .withSymbols(symbols)
                .build()
                .generate(length));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true marks the up arrow as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
