/*
 * Moves a DirectoryChooser into the folder whose name was tapped in its list, or up one level when
 * the ".." entry is tapped.
 */
package com.velradex.all.smart.tools.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class DirectoryItemClickListener implements AdapterView.OnItemClickListener {

    final DirectoryChooser chooser;

    DirectoryItemClickListener(DirectoryChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String cur = chooser.adapter.getItem(position);
        // A null item changes nothing.
        if (cur != null) {
            if (cur.equals("..")) {
                // At a root, getParentFile returns null, and that null is passed to
                // updateDirectory.
                chooser.updateDirectory(chooser.currentDirectory.getParentFile());
            } else {
                // The name is resolved against the current folder, so "Music" under /sdcard gives
                // /sdcard/Music.
                chooser.updateDirectory(new File(chooser.currentDirectory, cur));
            }
        }
    }
}
