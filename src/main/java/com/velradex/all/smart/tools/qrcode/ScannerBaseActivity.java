package com.velradex.all.smart.tools.qrcode;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the scanner screen: the up arrow goes back.
 */
public class ScannerBaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
