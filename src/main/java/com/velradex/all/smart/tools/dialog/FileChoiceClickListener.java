/*
 * Opens the chosen folder in a DirectoryChooser when a row of a list dialog is picked.
 */
package com.velradex.all.smart.tools.dialog;

import android.content.DialogInterface;

import java.io.File;

class FileChoiceClickListener implements DialogInterface.OnClickListener {

    final DirectoryChooser chooser;
    final File[] files;

    FileChoiceClickListener(DirectoryChooser chooser, File[] files) {
        this.chooser = chooser;
        this.files = files;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the picked row's index, so files must list the folders in the order the rows
        // are shown.
        chooser.updateDirectory(files[which]);
    }
}
