/*
 * A list row built on the platform's one-TextView layout. bind stores an item and sets the row
 * text, and a click hands the holder and its position to the given two-argument function.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the drawer folder and tab lists. A click runs the row action with this holder and its
 * position.
 */
public final class ItemHolder extends RecyclerView.ViewHolder {
    private Object item;

    public ItemHolder(ViewGroup parent, TwoArgFunction action) {
        super(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        // The position can be RecyclerView.NO_POSITION while the row is being removed.
        itemView.setOnClickListener(v -> action.invoke(this, getAdapterPosition()));
    }

    public Object getItem() {
        return item;
    }

    public void bind(Object item, CharSequence text) {
        this.item = item;
        ((TextView) itemView).setText(text);
    }
}
