/*
 * Records the tapped row as the owner's selectedIndex, calls the owner's listener with the view
 * and position if one is set, then rebinds all rows so the highlight moves.
 */
package com.velradex.all.smart.tools.adapters;

import android.view.View;

class RatioClickListener implements View.OnClickListener {
   final RatioAdapter owner;
   final int position;


   RatioClickListener(RatioAdapter owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   public void onClick(View view) {
      this.owner.selectedIndex = this.position;
      if(this.owner.listener != null) {
         this.owner.listener.onRatioSelected(view, this.position);
      }

      this.owner.notifyDataSetChanged();
   }
}
