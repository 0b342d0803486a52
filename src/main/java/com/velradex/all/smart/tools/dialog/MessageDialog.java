package com.velradex.all.smart.tools.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.velradex.all.smart.tools.R;

/**
 * Shows an HTML message with OK and Cancel buttons and reports the choice, along with the request code
 * given to show, to the attached context.
 */
public class MessageDialog extends DialogFragment {

    private static final String TAG = "c";

    private String message;

    int requestCode;

    public static void show(final AppCompatActivity activity, final String message, final int requestCode) {
        final MessageDialog dialog = new MessageDialog();
        dialog.message = message;
        dialog.requestCode = requestCode;
        dialog.show(activity.getSupportFragmentManager(), MessageDialog.TAG);
    }

    // region Fragment methods

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The attaching context must implement ChoiceListener, or this cast throws
        // ClassCastException.
        this.listener = (ChoiceListener) context;
    }

    ChoiceListener listener;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MESSAGE", message);
        outState.putInt("POSITION", requestCode);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        if (savedInstanceState != null) {
            // A restored message and request code replace the ones that show set.
            message = savedInstanceState.getString("MESSAGE");
            requestCode = savedInstanceState.getInt("POSITION");
        }

        // Build the dialog and set up the button click handlers
        return new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(R.string.ok, new PositiveButtonListener(this))
                .setNegativeButton(R.string.cancel, new NegativeButtonListener(this))
                .create();

    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface ChoiceListener {
        void onPositive(int requestCode);

        void onNegative(int requestCode);
    }


}
