/*
 * Sets the toolbar look as the search menu item opens and closes. On expand it paints the toolbar
 * white and plays a 100 ms circular reveal from the toolbar's right edge, on Lollipop and later
 * only. On collapse it hands off to HomeFragment.animateSearchToolbar while the action view still
 * reports expanded. Both callbacks return true so the menu item goes on expanding or collapsing.
 */
package com.velradex.all.smart.tools;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Build;
import android.view.MenuItem;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.view.MenuItemCompat;

class SearchActionExpandListener implements MenuItemCompat.OnActionExpandListener {
    SearchActionExpandListener(HomeFragment homeFragment) {
        home = homeFragment;
    }
    final HomeFragment home;

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (home.searchMenuItem.isActionViewExpanded()) {
            home.animateSearchToolbar(1, false, false);
        }
        return true;  // Return true to collapse action view
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        try {
            final int transition = 100;

            ((SlideSideMenuExampleActivity)home.activity).toolbar.setBackgroundColor(Color.WHITE);
            Animator circularReveal = null;
            // get the center for the clipping circle
            int cx = ((SlideSideMenuExampleActivity)home.activity).toolbar.getRight();
            // The centre sits on the right edge at half height, and finalRadius reaches the
            // farthest corner; e.g. a 1080x168 toolbar at top 0 gives cx=1080, cy=84 and
            // hypot(1080, 84), about 1083, so the circle covers the whole bar.
            int cy = (((SlideSideMenuExampleActivity)home.activity).toolbar.getTop() + ((SlideSideMenuExampleActivity)home.activity).toolbar.getBottom()) / 2;
            float finalRadius = (float) Math.hypot(Math.max(cx, ((SlideSideMenuExampleActivity)home.activity).toolbar.getWidth() - cx), Math.max(cy, ((SlideSideMenuExampleActivity)home.activity).toolbar.getHeight() - cy));
            float initialRadius = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                circularReveal = ViewAnimationUtils.createCircularReveal(((SlideSideMenuExampleActivity)home.activity).toolbar, cx, cy, initialRadius, finalRadius);
            }
            if (circularReveal != null) {
                circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
                circularReveal.setDuration(transition);
                circularReveal.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;  // Return true to expand action view
    }
}
