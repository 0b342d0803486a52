/*
 * Hosts the fuel calculator screen: onCreate sets the layout and title, enables the action bar's
 * up arrow, places a FuelCalculationFragment into fragment_container and asks for the soft
 * keyboard after a short delay. The up arrow first hides the keyboard and then runs the back
 * handling, which pops the fragment back stack only when canPopBackStack allows it.
 * fragmentManager is assigned in onCreate and must be set before showFragment or onBackPressed use
 * it.
 */
package com.velradex.all.smart.tools.fuel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velradex.all.smart.tools.R;

public class FuelCalculationActivity extends AppCompatActivity {

    private FragmentManager fragmentManager;
    /**
     * Reset to false by each showFragment call; onBackPressed reads it.
     */
    private boolean canPopBackStack;

    /**
     * Replaces whatever is in fragment_container with a new fragment, without adding the
     * transaction to the back stack. A non-null bundle becomes the fragment's arguments; onCreate
     * passes null, so no arguments are set there.
     */
    private void showFragment(Bundle savedInstanceState) {
        try {
            canPopBackStack = false;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = FuelCalculationFragment.newInstance();
            if(savedInstanceState != null) {
                fragment.setArguments(savedInstanceState);
            }
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the keyboard toggle to the main looper to run 300 ms later instead of immediately
     * inside onCreate. toggleSoftInput shows the keyboard when it is hidden and hides it when it
     * is already showing.
     */
    public void showKeyboard() {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (mgr != null) {
                    mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard for the window of the focused view. With nothing focused, a new
     * unattached View is used so there is still a view to ask for a window token.
     */
    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Pops only when canPopBackStack is set and the back stack is not empty; otherwise the
            // default back behaviour runs.
            if (canPopBackStack && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                return;
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuel_activity);
        try {
            setTitle("Fuel Calculator");
            ActionBar actionBar = getSupportActionBar();
            // A null action bar throws here. The catch absorbs it, so in that case the
            // fragment and keyboard steps below are skipped.
            actionBar.setDisplayHomeAsUpEnabled(true);
            fragmentManager = getSupportFragmentManager();
            showFragment(null);
            showKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow hides the keyboard before going back. The result of super is still returned
        // afterwards, for the home item as well.
        if(item.getItemId() == android.R.id.home) {
            try {
                hideKeyboard(this);
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
