// Stand-in for com.google.android.material.textfield.TextInputLayout (Material Components,
// obfuscated build): a vertical layout around an EditText whose caption row (error or helper text)
// TextInputIndicatorController manages. Members keep the obfuscated names the app calls.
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
    public EditText KmTmLsabH8;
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
        if (child instanceof EditText && KmTmLsabH8 == null) {
            KmTmLsabH8 = (EditText) child;
            defaultHintColors = KmTmLsabH8.getHintTextColors();
            indicatorViewController.adjustIndicatorPadding();
        }
        super.addView(child, index, params);
    }

    private boolean showsError() {
        return indicatorViewController.isErrorTextVisible();
    }

    /** updateEditTextBackground: tints the edit text's underline with the error colour. */
    public void LiuJv3gd7tWKqKabjNJha6w2EjC() {
        if (KmTmLsabH8 != null) {
            KmTmLsabH8.setBackgroundTintList(showsError()
                    ? ColorStateList.valueOf(indicatorViewController.getErrorTextCurrentColor()) : null);
        }
    }

    /** updateLabelState: the hint takes the error colour while an error shows. */
    public void S9QS5qTWxS1YAGMCt7V(boolean animate, boolean force) {
        if (KmTmLsabH8 != null) {
            KmTmLsabH8.setHintTextColor(showsError()
                    ? ColorStateList.valueOf(indicatorViewController.getErrorTextCurrentColor())
                    : defaultHintColors);
        }
    }

    /** updateTextInputBoxState. */
    public void Z2HJyG8amEB4lEnoqmC40es0r() {
        boxStrokeColor = showsError() ? indicatorViewController.getErrorTextCurrentColor() : 0;
        invalidate();
    }
}
