/*
 * Handles a tap on one image row by casting the owning adapter's context to the listener interface
 * for the adapter's mode and passing it the row position. A context that does not implement that
 * interface makes the cast throw ClassCastException.
 */
package com.velradex.all.smart.tools.adapters;

import android.graphics.Color;
import android.view.View;

import com.velradex.all.smart.tools.R;

class ItemClickListener implements View.OnClickListener {
   final ImageListAdapter owner;
   final int position;
   final ImageListAdapter.ViewHolder holder;

   ItemClickListener(ImageListAdapter owner, int position, ImageListAdapter.ViewHolder holder) {
      this.owner = owner;
      this.position = position;
      this.holder = holder;
   }

   public void onClick(View view) {
      // Modes without a case here, the default, ignore the tap.
      switch(this.owner.mode) {
      case Effects:
         ((ImageListAdapter.EffectListener)this.owner.context).onEffectSelected(this.position);
         break;
      case Wall:
         ((ImageListAdapter.WallListener)this.owner.context).onWallSelected(this.position);
         break;
      case List:
         ((ImageListAdapter.ListListener)this.owner.context).onListItemSelected(this.position);
         break;
      case Mirror:
         // selectedView is null before the first Mirror tap, so there is no old border to clear.
         if(this.owner.selectedView != null) {
            this.owner.selectedView.setBackgroundColor(Color.TRANSPARENT);
         }

         this.holder.image.setBackgroundResource(R.drawable.rounded_border_edittext);
         this.owner.selectedView = this.holder.image;
         this.owner.selectedPosition = this.position;
         ((ImageListAdapter.MirrorListener)this.owner.context).onMirrorSelected(this.position);
         // A full rebind lets onBindViewHolder redraw borders from selectedPosition, because
         // selectedView may be a recycled view that now shows another row.
         this.owner.notifyDataSetChanged();
      }

   }
}
