package com.velradex.all.smart.tools.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velradex.all.smart.tools.R;

/**
 * Prompts the user for a single line of text, and notifies an
 * activity upon submission.
 *
 * TextInputDialog can be subclassed for situations that call for additional
 * validation by overriding {@link #validate(String)}.
 */
public class TextInputDialog extends DialogFragment {

    /**
     * This is the simple name of DialogFragment, not of this class, so every instance and subclass
     * shares the same tag.
     */
    private static final String TAG = DialogFragment.class.getSimpleName();

    private SubmitListener listener;

    private int requestCode;
    private String message;
    private String input;

    private EditText inputField;

    /***
     * A builder that abstracts away a lot of the ugly cruft with Fragments
     * and their Builders.
     */
    public static class Builder {

        private final FragmentActivity activity;
        private TextInputDialog fragment;
        private FragmentManager fragmentManager;

        /**
         * Creates a new Builder.
         *
         * @param activity The activity.
         * @param fragmentClass A subclass of TextInputDialog.
         */
        public Builder(final FragmentActivity activity, final Class<? extends TextInputDialog> fragmentClass) {
            // fragmentClass needs an accessible no-argument constructor. If newInstance fails,
            // fragment stays null and every setter and show throw NullPointerException.
            this.activity = activity;
            try {
                this.fragment = fragmentClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }

        public Builder setRequestCode(int requestCode) {
            fragment.requestCode = requestCode;
            return this;
        }

        public Builder setInput(String input) {
            fragment.input = input;
            return this;
        }

        public void show() {
            // The fragment manager is taken from activity.getSupportFragmentManager() on the first show only.
            if (fragmentManager == null) {
                fragmentManager = activity.getSupportFragmentManager();
            }
            fragment.show(fragmentManager, TextInputDialog.TAG);
        }

        public Builder setInputRes(int inputRes) {
            return setInput(activity.getString(inputRes));
        }

        public Builder setMessage(final String message) {
            fragment.message = message;
            return this;
        }

        public Builder setMessageRes(int messageRes) {
            return setMessage(activity.getString(messageRes));
        }


    }

    /**
     * Called to indicate a user's input. {@code requestCode} corresponds
     * to the value passed in to the builder at creation.
     */
    public interface SubmitListener {
        public void onSubmit(String value, int requestCode);
    }

    // region Fragment methods

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A null input starts the field empty.
        String initialInput = input != null ? input : "";

        if (savedInstanceState != null) {
            message = savedInstanceState.getString("MESSAGE");
            input = savedInstanceState.getString("INPUT");
            initialInput = savedInstanceState.getString("INPUT");
        }

        final View v = inflater.inflate(R.layout.dialog_text_input,
                container, false);

        final TextView label =
                (TextView) v.findViewById(R.id.dialog_label);
        final Button cancelButton =
                (Button) v.findViewById(R.id.button_dialog_cancel);
        final Button okButton =
                (Button) v.findViewById(R.id.button_dialog_ok);

        label.setText(message);
        inputField = (EditText) v.findViewById(R.id.dialog_text_field);
        inputField.setText(initialInput);
        inputField.requestFocus();

        inputField.setOnEditorActionListener(new SubmitEditorActionListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        okButton.setOnClickListener(new OkClickListener(this));

        return v;
    }

    /**
     * The listener is notified and dismiss is called only when validate accepts the text. Otherwise the
     * dialog stays open with the text unchanged. A listener must have been found in onAttach.
     */
    final void submit() {
        final String value =
                inputField.getText().toString();
        if (validate(value)) {
            listener.onSubmit(value, requestCode);
            dismiss();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        final Fragment target = getTargetFragment();

        // The context is tried first, then the target fragment. If neither implements
        // SubmitListener, only an error is logged and listener stays null.
        if (context instanceof SubmitListener) {
            listener = (SubmitListener) context;
        } else if (target instanceof SubmitListener) {
            listener = (SubmitListener) target;
        } else {
            Log.e(TAG, "Dialog not attached");
        }
    }

    /**
     * Subclasses override this to reject input. Returning false suppresses onSubmit and keeps the
     * dialog open.
     */
    public boolean validate(String value) {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MESSAGE", message);
        outState.putString("INPUT", input);
        // This second put under the same key replaces the builder input, so text edited in the
        // field survives recreation.
        outState.putString("INPUT", inputField.getText().toString());
    }

    // endregion


}
