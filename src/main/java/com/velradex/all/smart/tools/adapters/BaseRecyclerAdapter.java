/*
 * Keeps one mutable item list for a RecyclerView and offers three ways to change it. setItems
 * copies new contents in without notifying, replaceItemAt swaps one element and notifies that
 * position, and updateItems computes a DiffUtil result against the old contents before overwriting
 * them. Subclasses inflate rows through inflateItem and pass getListener to their holders.
 */
package com.velradex.all.smart.tools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.ListDiffCallback;
import com.velradex.all.smart.tools.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter that owns its item list and passes the highlighted, localCount and autoLoad settings
 * to each holder on bind.
 */
public abstract class BaseRecyclerAdapter<T, L, VH extends BaseViewHolder<T, L>> extends RecyclerView.Adapter<VH> {
    private boolean highlighted;
    private int localCount;
    private L listener;
    private List<T> items;
    private boolean autoLoad;
    private LayoutInflater inflater;

    BaseRecyclerAdapter(Context context, L listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Contents are copied into the existing list instead of replacing the reference, so the list
     * returned by getItems stays the same object. A null argument throws before clear(), so the
     * old contents survive.
     */
    private void replaceItems(List<T> newItems, boolean notify) {
        if (newItems == null) {
            throw new IllegalArgumentException("Cannot set `null` item to the Recycler adapter");
        } else {
            this.items.clear();
            this.items.addAll(newItems);
            if (notify) {
                this.notifyDataSetChanged();
            }

        }
    }

    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    protected View inflateItem(int resId, ViewGroup parent) {
        return this.inflateView(resId, parent, false);
    }

    protected View inflateView(int resId, ViewGroup parent, boolean attach) {
        return this.inflater.inflate(resId, parent, attach);
    }

    public void onBindViewHolder(VH holder, int position) {
        // A position past the end of the list is skipped instead of throwing, and the holder keeps
        // whatever it showed last.
        if (this.items.size() <= position) {
            return;
        }

        holder.bind(this.items.get(position), position, this.localCount, this.highlighted, this.autoLoad);
    }

    public void setItems(List<T> items) {
        // With notify false the view is not told about the change, so the caller must notify the
        // adapter itself before the new rows appear.
        this.replaceItems(items, false);
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the current list; only that one
     * row is rebound.
     */
    public void replaceItemAt(int position, T item) {
        this.items.set(position, item);
        notifyItemChanged(position);
    }

    public void updateItems(List<T> itemList) {
        // The diff must be computed before clear(), because ListDiffCallback is handed this.items
        // itself; clearing and refilling first would compare the new contents against themselves
        // and report no change.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(this.items, itemList));
        this.items.clear();
        this.items.addAll(itemList);
        // Sends per-row insert, remove, move and change notifications instead of a full refresh.
        diffResult.dispatchUpdatesTo(this);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Returns the live list, so changes made through it reach the adapter without any
     * notification.
     */
    public List<T> getItems() {
        return this.items;
    }

    public L getListener() {
        return this.listener;
    }

    public void setLocalCount(int localCount) {
        this.localCount = localCount;
    }
}
