/*
 * Starts selection mode on a long press. The first long-pressed row becomes the only selected
 * position and is redrawn with its tick. The item's checked state is then toggled, and the
 * activity's delete control is updated with the selection count.
 */
package com.velradex.all.smart.tools.adapters;

import android.view.View;

import com.velradex.all.smart.tools.shopping.ShoppingActivity;

class ItemLongClickHandler implements View.OnLongClickListener {
    final ShoppingAdapter adapter;
    final int position;
    final ShoppingAdapter.ShoppingViewHolder holder;

    ItemLongClickHandler(ShoppingAdapter adapter, int position, ShoppingAdapter.ShoppingViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public boolean onLongClick(View v) {
        if (!adapter.selectionMode) {
            // This is the first selected row
            adapter.selectionMode = true;
            adapter.selectedPositions.add(position);
            adapter.notifyItemChanged(position);
        }

        adapter.shoppingList.toggleChecked(holder.getAdapterPosition());
        ((ShoppingActivity)adapter.context).setDeleteCheckedVisible(
                adapter.selectedPositions.size());

        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
