/*
 * Supplies DiffUtil with an old and a new list and compares items with equals, so one test decides
 * both whether two positions hold the same entry and whether that entry is unchanged; the list
 * sizes bound the positions DiffUtil passes in.
 */
package com.velradex.all.smart.tools;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class ListDiffCallback<T> extends DiffUtil.Callback {
    private List<T> oldItems;
    private List<T> newItems;

    public ListDiffCallback(List<T> oldItems, List<T> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            T oldItem = oldItems.get(oldItemPosition);
            T newItem = newItems.get(newItemPosition);
            // A null old item never matches, which also keeps equals from being called on null; a
            // null new item reaches equals only as its argument.
            if (oldItem == null) return false;
            return oldItem.equals(newItem);
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
