package com.velradex.all.smart.tools.alarm;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.R;

/**
 * Base of the alarm list: the options menu with the delete item, home as back, and the call that
 * has AlarmService schedule the next alarm.
 */
public abstract class FragmentBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected void refreshAlarmSchedule() {
        startService(new Intent(this, AlarmService.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alarm_menu, menu);
        return true;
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
