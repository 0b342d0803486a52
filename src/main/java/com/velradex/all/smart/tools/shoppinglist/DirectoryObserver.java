package com.velradex.all.smart.tools.shoppinglist;

import android.os.FileObserver;
import android.os.SystemClock;

import java.io.File;

/**
 * Watches the lists directory: a created file is loaded, and a deleted file's list is dropped by
 * its path.
 */
class DirectoryObserver extends FileObserver {
    final ShoppingListManager owner;
    final String directory;

    DirectoryObserver(ShoppingListManager owner, String path, String listsdir) {
        super(path);
        this.owner = owner;
        this.directory = listsdir;
    }

    @Override
    public void onEvent(int event, String file) {
        // Events that carry no file name are ignored, since no path can be built.
        if (file == null)
            return;
        try {
            // The name is resolved against directory, not the path given to super.
            File f = new File(directory, file);
            switch (event) {
                // The system detected a new file in the list directory.
                case FileObserver.CREATE:
                    // Wait briefly so the new file is written before it is loaded.
                    SystemClock.sleep(100);
                    owner.loadList(f);
                    break;
                // The system detected a deleted file in the list directory.
                case FileObserver.DELETE:
                    owner.lists.removePath(f.getPath());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
