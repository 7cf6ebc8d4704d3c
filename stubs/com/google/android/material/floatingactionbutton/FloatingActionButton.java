// Stand-in for com.google.android.material.floatingactionbutton.FloatingActionButton (Material
// Components): a round, raised image button filled with the theme's accent colour.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Takes colorAccent from the theme and ignores XML attributes such as app:backgroundTint,
        // which the library's button reads.
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(a.getColor(0, 0xFF008577));
        a.recycle();
        setBackground(circle);
        setElevation(6 * getResources().getDisplayMetrics().density);
    }
}
