// Stand-in for com.google.android.material.snackbar.SnackbarContentLayout (Material Components,
// obfuscated build): the row holding the snackbar's message and action.
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import projekt.launcher.R;

public final class SnackbarContentLayout extends LinearLayout {
    /** The message view. */
    public TextView q8wXb0olyBXs1MK5IIHGVd4;
    /** The action view. */
    public Button rwVPdrbZ8KfmER;

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        q8wXb0olyBXs1MK5IIHGVd4 = findViewById(R.id.snackbar_text);
        rwVPdrbZ8KfmER = findViewById(R.id.snackbar_action);
    }
}
