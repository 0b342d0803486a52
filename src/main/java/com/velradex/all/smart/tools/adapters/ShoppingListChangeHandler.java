/*
 * Maps each change a ShoppingList reports to the matching RecyclerView notification on the
 * adapter, so single-item edits animate in place instead of redrawing the whole list.
 */
package com.velradex.all.smart.tools.adapters;

import com.velradex.all.smart.tools.shoppinglist.ShoppingList;

class ShoppingListChangeHandler implements ShoppingList.ShoppingListObserver {
    final ShoppingAdapter adapter;

    ShoppingListChangeHandler(ShoppingAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onShoppingListChanged(ShoppingList shoppingList, ShoppingList.ShoppingListChange changeSet) {
        // Type 1 refreshes a row, 2 removes one, 8 inserts one and 4 moves one; a move uses the
        // from and to positions rather than getPosition.
        switch (changeSet.getType()) {
            case 1:
                adapter.notifyItemChanged(changeSet.getPosition());
                break;

            case 2:
                adapter.notifyItemRemoved(changeSet.getPosition());
                break;

            case 8:
                adapter.notifyItemInserted(changeSet.getPosition());
                break;

            case 4:
                adapter.notifyItemMoved(changeSet.getFromPosition(), changeSet.getToPosition());
                break;

            default:
                // Any other change reloads the entire list.
                adapter.notifyDataSetChanged();
        }
    }
}
