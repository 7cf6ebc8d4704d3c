/*
 * Dialog with one single-line text field. The OK listener reads the field only when it is pressed,
 * so onName gets the final text, which may be empty; Cancel has no listener and only closes the
 * dialog.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.function.Consumer;

/**
 * Dialog asking for a name. OK hands the entered text to onName.
 */
public final class PromptDialog extends AlertDialog {
    public final EditText input;

    public PromptDialog(Context context, int title, Consumer<String> onName) {
        super(context);
        input = new EditText(context);
        input.setSingleLine();
        setTitle(title);
        setView(input);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (dialog, which) -> onName.accept(input.getText().toString()));
        // The cast picks the listener overload of setButton for the null argument.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
