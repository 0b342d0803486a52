/*
 * Reads three decimal colour components or one six-digit hex code and writes the other form back,
 * then paints the swatch with the colour. Both buttons share onClick, which tells them apart by
 * view id. The up arrow in the action bar goes back to the previous screen.
 */
package com.velradex.all.smart.tools.rgb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.R;

import java.util.Locale;

/**
 * Converts red, green and blue (0-255) to #RRGGBB and back, and shows the colour.
 */
public class RgbToHexAndHexToRgb extends AppCompatActivity implements View.OnClickListener {

    private EditText redInput, greenInput, blueInput, hexInput;
    private View swatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgb_hex);
        setTitle("RGB To HEX");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        redInput = findViewById(R.id.txt_red);
        greenInput = findViewById(R.id.txt_green);
        blueInput = findViewById(R.id.txt_blue);
        hexInput = findViewById(R.id.txt_hex);
        swatch = findViewById(R.id.color_swatch);
        findViewById(R.id.btnToHex).setOnClickListener(this);
        findViewById(R.id.btnToRgb).setOnClickListener(this);
    }

    /** The field's value, or -1 when it is empty, not a number or outside 0-255. */
    private static int component(EditText input) {
        try {
            // trim lets " 42 " through. A blank field throws NumberFormatException and ends as -1,
            // like any other bad input.
            int value = Integer.parseInt(input.getText().toString().trim());
            // -1 can mark an error because every valid component is at least 0.
            return value >= 0 && value <= 255 ? value : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnToHex) {
            int red = component(redInput), green = component(greenInput), blue = component(blueInput);
            if (red < 0 || green < 0 || blue < 0) {
                Toast.makeText(this, "Enter red, green and blue from 0 to 255", Toast.LENGTH_SHORT).show();
                return;
            }
            // %02X pads each component to two upper-case digits, so red 5, green 0 and blue 255
            // become #0500FF.
            hexInput.setText(String.format(Locale.US, "#%02X%02X%02X", red, green, blue));
            swatch.setBackgroundColor(Color.rgb(red, green, blue));
        } else {
            String hex = hexInput.getText().toString().trim();
            // The # is optional, so both 1A2B3C and #1A2B3C pass; shorter, longer or non-hex input
            // is refused before parsing.
            if (!hex.matches("#?[0-9A-Fa-f]{6}")) {
                Toast.makeText(this, "Enter a colour as #RRGGBB", Toast.LENGTH_SHORT).show();
                return;
            }
            // Six hex digits are at most 0xFFFFFF, so the value always fits in an int. For
            // example, #1A2B3C gives red 26, green 43 and blue 60.
            int rgb = Integer.parseInt(hex.replace("#", ""), 16);
            redInput.setText(String.valueOf(Color.red(rgb)));
            greenInput.setText(String.valueOf(Color.green(rgb)));
            blueInput.setText(String.valueOf(Color.blue(rgb)));
            // The parsed value has a zero alpha byte, so the colour is rebuilt with Color.rgb to
            // give a fully opaque swatch.
            swatch.setBackgroundColor(Color.rgb(Color.red(rgb), Color.green(rgb), Color.blue(rgb)));
        }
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
