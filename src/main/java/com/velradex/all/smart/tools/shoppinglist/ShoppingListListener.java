package com.velradex.all.smart.tools.shoppinglist;

/** Told when lists are added, removed or renamed; it may be called off the main thread. */
public interface ShoppingListListener {
    void onListsChanged();
}
