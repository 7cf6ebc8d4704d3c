// Stand-in for com.google.android.material.textfield.TextInputLayout (Material Components;
// the app calls members that the served build keeps package-private): a vertical layout around an
// EditText whose caption row (error or helper text) TextInputIndicatorController manages.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.launcher3.TextInputIndicatorController;

public class TextInputLayout extends LinearLayout {
    /** The edit text. */
    public EditText editText;
    public final TextInputIndicatorController indicatorViewController;
    /** Colour of the box stroke and label: the error colour while an error shows. */
    public int boxStrokeColor;
    private ColorStateList defaultHintColors;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicatorViewController = new TextInputIndicatorController(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second EditText is added here as a plain child, where the library throws
        // IllegalArgumentException.
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
            defaultHintColors = editText.getHintTextColors();
            indicatorViewController.adjustIndicatorPadding();
        }
        super.addView(child, index, params);
    }

    private boolean showsError() {
        return indicatorViewController.isErrorTextVisible();
    }

    /** Tints the edit text's underline with the error colour. */
    public void updateEditTextBackground() {
        if (editText != null) {
            editText.setBackgroundTintList(showsError()
                    ? ColorStateList.valueOf(indicatorViewController.getErrorTextCurrentColor()) : null);
        }
    }

    /** The hint takes the error colour while an error shows. */
    public void updateLabelState(boolean animate, boolean force) {
        if (editText != null) {
            editText.setHintTextColor(showsError()
                    ? ColorStateList.valueOf(indicatorViewController.getErrorTextCurrentColor())
                    : defaultHintColors);
        }
    }

    /** The box stroke takes the error colour while an error shows. */
    public void updateTextInputBoxState() {
        // Without an error the stroke colour is set to 0, where the library uses its focused,
        // hovered or default stroke colour.
        boxStrokeColor = showsError() ? indicatorViewController.getErrorTextCurrentColor() : 0;
        invalidate();
    }
}
