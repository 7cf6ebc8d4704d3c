/*
 * Click listener for a row that flips the row's check box; a disabled box is left unchanged, so
 * clicking the row does nothing then.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.CheckBox;

/**
 * A row click toggles the row's check box while it is enabled.
 */
public final class CheckBoxClickListener implements View.OnClickListener {
    public final CheckBox checkBox;

    public CheckBoxClickListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isEnabled()) {
            checkBox.toggle();
        }
    }
}
