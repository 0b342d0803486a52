/*
 * Creates a ShoppingListManager over the lists folder when the service is created and closes it
 * when the service is destroyed, so pending edits are written out. Bound screens reach the lists
 * only through ShoppingListBinder, each of whose methods passes straight to that manager.
 */
package com.velradex.all.smart.tools.shoppinglist;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.util.List;

/**
 * Holds the shopping lists of the app's lists folder while screens are bound to it.
 */
public class ShoppingListService extends Service {

    private ShoppingListManager manager;
    private final ShoppingListBinder binder = new ShoppingListBinder();

    /**
     * Every call is forwarded to the manager made in onCreate, so the binder works only once the
     * service has been created.
     */
    public class ShoppingListBinder extends Binder {
        public boolean hasList(String name) {
            return manager.hasList(name);
        }

        public ShoppingList getList(String name) {
            return manager.getList(name);
        }

        public void addList(String name) throws ListAlreadyExistsException {
            manager.addList(name);
        }

        public boolean deleteList(String name) {
            return manager.deleteList(name);
        }

        public int indexOf(String name) {
            return manager.indexOf(name);
        }

        public int getListCount() {
            return manager.getListCount();
        }

        public List<String> getListNames() {
            return manager.getListNames();
        }

        public void addListener(ShoppingListListener listener) {
            manager.addListener(listener);
        }

        public void removeListener(ShoppingListListener listener) {
            manager.removeListener(listener);
        }
    }

    /** The folder the lists are kept in. */
    public static File getListsDirectory(android.content.Context context) {
        // getExternalFilesDir returns null when shared storage is not available; the lists then go
        // into a lists folder in internal storage.
        File dir = context.getExternalFilesDir("lists");
        return dir != null ? dir : new File(context.getFilesDir(), "lists");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = new ShoppingListManager(getListsDirectory(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Writes unsaved edits and stops all file watching before the service goes away.
        manager.close();
        super.onDestroy();
    }
}
