/*
 * Reacts only to CLOSE_WRITE on the watched path. It re-parses the file through
 * ShoppingListParser, refills the shared WatchedList's list in place and clears its modified flag.
 * It then passes the name read back from entry.list and the parsed list's name to the owner's
 * onListReloaded.
 */
package com.velradex.all.smart.tools.shoppinglist;

import android.os.FileObserver;
import android.util.Log;

import java.io.IOException;

/** Observes a shopping list and reloads it whenever it changes. */
class ReloadObserver extends FileObserver {
    final ShoppingListManager.WatchedList entry;
    final ShoppingListManager owner;

    ReloadObserver(ShoppingListManager owner, String path, ShoppingListManager.WatchedList entry) {
        super(path);
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onEvent(int event, String file) {
        if (event == FileObserver.CLOSE_WRITE) {
            try {
                // Parsing finishes before clear is called, so a failed read leaves the old items
                // in place.
                ShoppingList newList = ShoppingListParser.parseListFile(entry.path);
                entry.list.clear();
                entry.list.addAll(newList);
                entry.modified = false;
                String name = entry.list.getName();
                owner.onListReloaded(name, newList.getName());
            } catch (IOException | ListParseException e) {
                Log.e(ShoppingListManager.getLogTag(), "FileObserver could not read file.", e);
            }
        }
    }
}
