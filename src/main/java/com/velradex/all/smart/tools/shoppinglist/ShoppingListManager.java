/*
 * Loads every file of one directory into a ShoppingList at start and keeps each list with its
 * path, then writes lists back as they are edited. Each list's modifiedHook marks its entry and
 * posts a single save to the main thread. While a list is saved, its ReloadObserver is paused so
 * the write is not read back in. Changes to the table happen under the manager's lock, and
 * ShoppingListListeners are told afterwards, outside it. close writes pending edits and stops
 * every watcher.
 */
package com.velradex.all.smart.tools.shoppinglist;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the lists of one directory, one ShoppingListParser file a list. Changed lists are written
 * back; files created, changed or deleted there from outside are read in through DirectoryObserver
 * and ReloadObserver.
 */
class ShoppingListManager {

    /**
     * modified stays true from the first edit until a write succeeds. observer is set in register
     * and must exist before save or removal stops it.
     */
    static class WatchedList {
        final String path;
        final ShoppingList list;
        boolean modified;
        FileObserver observer;

        WatchedList(String path, ShoppingList list) {
            this.path = path;
            this.list = list;
        }
    }

    /** The lists in drawer order. */
    class Lists extends ArrayList<WatchedList> {
        /**
         * Looks up by path only; a path not in the table is ignored, and no listener is told.
         */
        void removePath(String path) {
            synchronized (ShoppingListManager.this) {
                WatchedList entry = find(path, null);
                if (entry == null) return;
                entry.observer.stopWatching();
                remove(entry);
            }
            // Listeners are called after the lock is released, so a listener that calls back into
            // the manager does not run while the lock is held.
            notifyListeners();
        }
    }

    final Lists lists = new Lists();
    private final File directory;
    private final DirectoryObserver directoryObserver;
    private final List<ShoppingListListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable saveTask = this::saveModified;

    ShoppingListManager(File directory) {
        this.directory = directory;
        directory.mkdirs();
        File[] files = directory.listFiles();
        if (files != null) {
            // Sorted so that at start the drawer order follows the file names.
            Arrays.sort(files);
            for (File f : files) loadList(f);
        }
        directoryObserver = new DirectoryObserver(this, directory.getPath(), directory.getPath());
        directoryObserver.startWatching();
    }

    static String getLogTag() {
        return ShoppingListManager.class.getSimpleName();
    }

    /** Reads a list file in; files that are no lists and names already taken are skipped. */
    void loadList(File f) {
        synchronized (this) {
            // Passing null as the name makes find match by path only, since no name equals null.
            if (!f.isFile() || find(f.getPath(), null) != null) return;
            try {
                ShoppingList list = ShoppingListParser.parseListFile(f.getPath());
                // A second file whose header gives a name already in use is dropped, so list names
                // stay unique.
                if (find(null, list.getName()) != null) return;
                register(new WatchedList(f.getPath(), list));
            } catch (IOException | ListParseException e) {
                Log.w(getLogTag(), "Not a list: " + f, e);
                return;
            }
        }
        notifyListeners();
    }

    void onListReloaded(String oldName, String newName) {
        if (!oldName.equals(newName))
            Log.w(getLogTag(), "List " + oldName + " now reads " + newName + " in its file");
        notifyListeners();
    }

    synchronized boolean hasList(String name) {
        return find(null, name) != null;
    }

    synchronized ShoppingList getList(String name) {
        WatchedList entry = find(null, name);
        return entry == null ? null : entry.list;
    }

    synchronized int indexOf(String name) {
        return lists.indexOf(find(null, name));
    }

    synchronized int getListCount() {
        return lists.size();
    }

    synchronized List<String> getListNames() {
        List<String> names = new ArrayList<>();
        for (WatchedList entry : lists) names.add(entry.list.getName());
        return names;
    }

    void addList(String name) throws ListAlreadyExistsException {
        synchronized (this) {
            if (find(null, name) != null) throw new ListAlreadyExistsException(name);
            // Every character other than letters, digits, underscore and hyphen becomes an
            // underscore, so "Party food!" gives Party_food_.txt. If that file exists, the next
            // names tried are Party_food__2.txt, Party_food__3.txt and so on.
            String base = name.replaceAll("[^A-Za-z0-9_-]", "_");
            File file = new File(directory, base + ".txt");
            for (int i = 2; file.exists(); i++) file = new File(directory, base + "_" + i + ".txt");
            WatchedList entry = new WatchedList(file.getPath(), new ShoppingList(name));
            register(entry);
            // Written at once, so the new list has a file holding just its header line before any
            // item is added.
            save(entry);
        }
        notifyListeners();
    }

    boolean deleteList(String name) {
        synchronized (this) {
            WatchedList entry = find(null, name);
            if (entry == null) return false;
            entry.observer.stopWatching();
            lists.remove(entry);
            // The watcher is stopped before the file is removed, so the deletion produces no
            // reload event for this entry.
            new File(entry.path).delete();
        }
        notifyListeners();
        return true;
    }

    void addListener(ShoppingListListener listener) {
        // A screen that comes back binds again while it is still registered.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    void removeListener(ShoppingListListener listener) {
        listeners.remove(listener);
    }

    /** Stops watching and writes what is still unsaved. */
    synchronized void close() {
        // Saves before the watchers stop. save restarts each entry's observer, and the loop below
        // stops it again.
        saveModified();
        directoryObserver.stopWatching();
        for (WatchedList entry : lists) entry.observer.stopWatching();
    }

    private void register(WatchedList entry) {
        // Removing the pending save before posting it again folds a run of edits into one
        // saveModified. Ten toggles made in one turn of the main loop give one write per modified
        // list.
        entry.list.modifiedHook = () -> {
            entry.modified = true;
            mainHandler.removeCallbacks(saveTask);
            mainHandler.post(saveTask);
        };
        entry.observer = new ReloadObserver(this, entry.path, entry);
        // Each list watches its own file.
        entry.observer.startWatching();
        lists.add(entry);
    }

    private synchronized void saveModified() {
        for (WatchedList entry : lists)
            if (entry.modified) save(entry);
    }

    private void save(WatchedList entry) {
        // Unwatched while written, so the list is not reloaded from its own write.
        entry.observer.stopWatching();
        // The whole file is rewritten on every save.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(entry.path), "UTF-8")) {
            out.write("[" + entry.list.getName() + "]\n");
            for (ShoppingItem item : entry.list) {
                // Line format: a ticked "Milk" with quantity "2" is written as //Milk # 2, and an
                // unticked item with no quantity as just its name.
                out.write((item.isChecked() ? "//" : "") + item.getName());
                out.write(item.getQuantity().isEmpty() ? "\n" : " # " + item.getQuantity() + "\n");
            }
            // Cleared only after every line is written, so a failed write leaves the entry marked
            // and the next saveModified tries again.
            entry.modified = false;
        } catch (IOException e) {
            Log.e(getLogTag(), "Could not write " + entry.path, e);
        }
        // Restarted even after a failed write, so outside changes to the file are still read in.
        entry.observer.startWatching();
    }

    private WatchedList find(String path, String name) {
        for (WatchedList entry : lists)
            if (entry.path.equals(path) || entry.list.getName().equals(name)) return entry;
        return null;
    }

    private void notifyListeners() {
        for (ShoppingListListener listener : listeners) listener.onListsChanged();
    }
}
