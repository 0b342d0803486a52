/*
 * Holds a named, ordered sequence of ShoppingItems and reports every edit to the registered
 * observers. Each mutator changes the items and then calls changed. changed runs modifiedHook on
 * the calling thread, then delivers a ShoppingListChange to the observers. It calls them at once
 * on the main thread, or posts the call to the main thread from any other thread. A change of type
 * 0 carries -1 positions, so observers must redraw the whole list.
 */
package com.velradex.all.smart.tools.shoppinglist;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named list of items. Every change is reported to the observers, on the main thread, with its
 * type: 1 changed, 2 removed, 4 moved, 8 inserted, 0 everything (clear, addAll, sort).
 */
public class ShoppingList implements Iterable<ShoppingItem> {

    public interface ShoppingListObserver {
        void onShoppingListChanged(ShoppingList shoppingList, ShoppingListChange changeSet);
    }

    public static class ShoppingListChange {
        private final int type;
        private final int position;
        /**
         * -1 for every type except a move.
         */
        private final int toPosition;

        ShoppingListChange(int type, int position, int toPosition) {
            this.type = type;
            this.position = position;
            this.toPosition = toPosition;
        }

        public int getType() {
            return type;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Same value as getPosition; for a move it is the index the item left.
         */
        public int getFromPosition() {
            return position;
        }

        public int getToPosition() {
            return toPosition;
        }
    }

    /**
     * One static handler, bound to the main looper, shared by all lists, so posted notices run on
     * the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String name;
    /**
     * Synchronized so that single adds, removes and reads from the main and file-watch threads do
     * not interleave inside the ArrayList.
     */
    private final List<ShoppingItem> items = Collections.synchronizedList(new ArrayList<>());
    private final List<ShoppingListObserver> observers = new CopyOnWriteArrayList<>();
    /** Set by ShoppingListManager: run at once on every change, so the file is written back. */
    Runnable modifiedHook;

    public ShoppingList(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int size() {
        return items.size();
    }

    public ShoppingItem get(int index) {
        return items.get(index);
    }

    @Override
    public Iterator<ShoppingItem> iterator() {
        // Iterates a snapshot copy, so a change on another thread during a for-each cannot throw
        // ConcurrentModificationException from this iterator.
        return new ArrayList<>(items).iterator();
    }

    public void add(ShoppingItem item) {
        items.add(item);
        changed(8, items.size() - 1, -1);
    }

    public void addAll(ShoppingList list) {
        items.addAll(list.items);
        changed(0, -1, -1);
    }

    public void clear() {
        items.clear();
        changed(0, -1, -1);
    }

    public void remove(int index) {
        items.remove(index);
        changed(2, index, -1);
    }

    public void move(int from, int to) {
        // The target index counts in the list after removal: in [a, b, c], move(0, 2) removes a
        // and inserts it at 2, giving [b, c, a].
        items.add(to, items.remove(from));
        changed(4, from, to);
    }

    public void sort(Comparator<ShoppingItem> comparator) {
        // Holds the list's lock for the whole sort, keeping other threads' adds and removes out.
        synchronized (items) {
            Collections.sort(items, comparator);
        }
        changed(0, -1, -1);
    }

    /** Ticks or unticks the item. */
    public void toggleChecked(int index) {
        ShoppingItem item = items.get(index);
        item.setChecked(!item.isChecked());
        changed(1, index, -1);
    }

    public void addObserver(ShoppingListObserver observer) {
        // A second registration of the same observer is ignored, so it hears each change once.
        if (!observers.contains(observer))
            observers.add(observer);
    }

    public void removeObserver(ShoppingListObserver observer) {
        observers.remove(observer);
    }

    private void changed(int type, int position, int toPosition) {
        // Runs before the observers are told, so a save is scheduled even when no view is
        // listening.
        if (modifiedHook != null)
            modifiedHook.run();
        ShoppingListChange change = new ShoppingListChange(type, position, toPosition);
        // On the main thread every observer has been called by the time changed returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (ShoppingListObserver o : observers)
                o.onShoppingListChanged(this, change);
        } else {
            // File-watch threads change lists too; views may only hear of it on the main thread.
            mainHandler.post(() -> {
                // Iterates the observers registered when the post runs, which may differ from
                // those registered when the change was made.
                for (ShoppingListObserver o : observers)
                    o.onShoppingListChanged(this, change);
            });
        }
    }
}
