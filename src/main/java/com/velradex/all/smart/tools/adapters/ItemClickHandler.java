/*
 * Handles a tap on a shopping row. Outside selection mode it passes the row's current adapter
 * position to the adapter's listener, if one is set. In selection mode it toggles the row in
 * selectedPositions, refreshes that row and the activity's delete control, and ends selection mode
 * once the selection is empty.
 */
package com.velradex.all.smart.tools.adapters;

import android.view.View;

import com.velradex.all.smart.tools.shopping.ShoppingActivity;

class ItemClickHandler implements View.OnClickListener {
    final ShoppingAdapter adapter;
    final ShoppingAdapter.ShoppingViewHolder holder;
    final int position;

    ItemClickHandler(ShoppingAdapter adapter, ShoppingAdapter.ShoppingViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {

        if (!adapter.selectionMode) {
            if (adapter.listener != null)
                adapter.listener.onItemClicked(holder.getAdapterPosition());
        }
        else {
            if (adapter.selectedPositions.contains(position)) {
                // indexOf is needed because remove(int) on a list of Integer removes by index, not
                // by value.
                int index = adapter.selectedPositions.indexOf(position);
                adapter.selectedPositions.remove(index);
            }
            else
                adapter.selectedPositions.add(position);
            adapter.notifyItemChanged(position);
            ((ShoppingActivity)adapter.context).setDeleteCheckedVisible(
                    adapter.selectedPositions.size());

            if (adapter.selectedPositions.size() == 0)
                adapter.selectionMode = false;

            adapter.shoppingList.toggleChecked(holder.getAdapterPosition());
        }
    }
}
