/*
 * Builds a dialog that lists the sub-folders of currentDirectory under a row of four buttons,
 * whose click listeners call back into the handlers here. updateDirectory is the one place that
 * changes currentDirectory and refills the adapter, so it needs onCreateDialog to have built the
 * adapter first. Choosing sends the current path and the target request code to the host activity
 * when it implements TextInputDialog.SubmitListener. Cancel and choose both dismiss the dialog.
 */
package com.velradex.all.smart.tools.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.velradex.all.smart.tools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A folder picker: ".." and the sub-folders of the current folder, and four buttons: storage roots,
 * parent folder, cancel and choose. The chosen path goes to the host's SubmitListener.
 */
public class DirectoryChooser extends DialogFragment {

    /**
     * Created in onCreateDialog; updateDirectory fills it and needs it to exist.
     */
    ArrayAdapter<String> adapter;
    File currentDirectory;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps a folder set before the dialog was created; otherwise the chooser starts in the
        // app's internal files folder.
        if (currentDirectory == null) currentDirectory = requireContext().getFilesDir();
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        ListView listView = new ListView(requireContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DirectoryItemClickListener(this));
        LinearLayout buttons = new LinearLayout(requireContext());
        addButton(buttons, R.string.chooser_storage, new ChooserStorageClickListener(this));
        addButton(buttons, R.string.chooser_up, new ChooserUpClickListener(this));
        addButton(buttons, R.string.cancel, new ChooserCancelClickListener(this));
        addButton(buttons, R.string.ok, new ChooserOkClickListener(this));
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(listView);
        // Must follow the adapter's creation above.
        updateDirectory(currentDirectory);
        return new AlertDialog.Builder(requireContext()).setView(root).create();
    }

    private void addButton(LinearLayout row, int text, android.view.View.OnClickListener listener) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(listener);
        row.addView(button);
    }

    void updateDirectory(File dir) {
        // A null or non-folder request, such as the parent of the root, leaves the current listing
        // as it is.
        if (dir == null || !dir.isDirectory()) return;
        currentDirectory = dir;
        List<String> names = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles gives null when the folder can't be read, which leaves only "..".
        if (files != null)
            for (File f : files)
                if (f.isDirectory()) names.add(f.getName());
        Collections.sort(names, new CaseInsensitiveComparator(this));
        adapter.clear();
        // ".." is offered only when there is a parent to go to.
        if (dir.getParentFile() != null) adapter.add("..");
        adapter.addAll(names);
        if (getDialog() != null) getDialog().setTitle(dir.getPath());
    }

    void onStorageButtonClick() {
        List<File> roots = new ArrayList<>();
        // getExternalFilesDirs can hold null entries for storage that isn't mounted; those are
        // dropped, and the internal files folder is added last.
        for (File f : requireContext().getExternalFilesDirs(null))
            if (f != null) roots.add(f);
        roots.add(requireContext().getFilesDir());
        File[] files = roots.toArray(new File[0]);
        String[] paths = new String[files.length];
        // paths and files share indexes, so the index of the tapped row names its folder.
        for (int i = 0; i < files.length; i++) paths[i] = files[i].getPath();
        new AlertDialog.Builder(requireContext())
                .setItems(paths, new FileChoiceClickListener(this, files))
                .show();
    }

    void onUpButtonClick() {
        updateDirectory(currentDirectory.getParentFile());
    }

    void onCancelButtonClick() {
        dismiss();
    }

    void onOkButtonClick() {
        if (getActivity() instanceof TextInputDialog.SubmitListener)
            ((TextInputDialog.SubmitListener) getActivity()).onSubmit(currentDirectory.getPath(), getTargetRequestCode());
        dismiss();
    }
}
