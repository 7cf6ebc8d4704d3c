/*
 * A floating action button that reads a label string from its XML attributes. It keeps an optional
 * TextView, stored as a tag under fab_label, in step with the button. That view gets the label
 * text during construction, and its visibility mirrors every setVisibility call.
 */
package me.weltavik.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.launcher3.Styleables;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import projekt.launcher.R;

public final class LabeledFloatingActionButton extends FloatingActionButton {

  public String label;

  public LabeledFloatingActionButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    TypedArray ta =
        context.obtainStyledAttributes(
            attrs,
            Styleables.LABELED_FLOATING_ACTION_BUTTON,
            0,
            0
        );
    label = ta.getString(R.styleable.LabeledFloatingActionButton_fabLabel);
    Object tag = getTag(R.id.fab_label);
    // The label view is optional; any tag that is not a TextView is ignored.
    TextView labelView = (TextView) (tag instanceof TextView ? tag : null);
    if (labelView != null) {
      labelView.setText(label);
    }
    ta.recycle();
  }

  @Override
  public void setVisibility(int visibility) {
    // Changing the label first keeps it from staying visible after the button is hidden.
    Object tag = getTag(R.id.fab_label);
    TextView labelView = (TextView) (tag instanceof TextView ? tag : null);
    if (labelView != null) {
      labelView.setVisibility(visibility);
    }
    super.setVisibility(visibility);
  }
}
