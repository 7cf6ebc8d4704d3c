// Stand-in for com.google.android.material.snackbar.SnackbarContentLayout (Material Components,
// see Snackbar): the row holding the snackbar's message and action.
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import projekt.launcher.R;

/**
 * Lacks the library's onMeasure, which moves a long message's action onto its own line.
 */
public final class SnackbarContentLayout extends LinearLayout {
    /** The message view. */
    public TextView messageView;
    /** The action view. */
    public Button actionView;

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = findViewById(R.id.snackbar_text);
        actionView = findViewById(R.id.snackbar_action);
    }
}
