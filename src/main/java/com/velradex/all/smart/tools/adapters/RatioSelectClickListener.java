/*
 * Stores the tapped position as the owner's selectedIndex, passes the clicked view and that index
 * to the owner's RatioSelectionListener when one is set, and then rebinds every row so the
 * highlight follows the selection.
 */
package com.velradex.all.smart.tools.adapters;

import android.view.View;

import com.velradex.all.smart.tools.listener.RatioSelectionListener;

/**
 * Same selection flow as RatioClickListener, but on a RatioAdapter owner.
 */
class RatioSelectClickListener implements View.OnClickListener {

   final RatioAdapter owner;
   final int position;


   RatioSelectClickListener(RatioAdapter owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   public void onClick(View view) {
      RatioAdapter selector = this.owner;
      int index = this.position;
      selector.selectedIndex = index;
      // The listener is read once into a local, so the null check and the call use the same
      // reference.
      RatioSelectionListener listener = selector.listener;
      if(listener != null) {
         listener.onRatioSelected(view, index);
      }

      this.owner.notifyDataSetChanged();
   }
}
