/*
 * Shows a folder's items as a vertical list of text rows laid over the activity's content, fading
 * in on open and out on close. The animating and closing flags are true while each fade runs. open
 * rebuilds the rows from folderInfo.contents every time, and close detaches the panel when its
 * fade ends.
 */
package com.android.launcher3.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

/** The open folder: a panel listing the folder's items over the launcher; a tap launches one as the home screen does. */
public class Folder extends LinearLayout {
    public final FolderInfo folderInfo;
    public final View iconView;
    public boolean animating;
    public boolean closing;

    public Folder(Context context, FolderInfo folderInfo, View iconView) {
        super(context);
        this.folderInfo = folderInfo;
        this.iconView = iconView;
        setOrientation(VERTICAL);
    }

    public void open() {
        // Clearing first keeps rows from piling up when open is called again on the same folder.
        removeAllViews();
        Launcher launcher = Launcher.getLauncher(getContext());
        for (ItemInfo item : folderInfo.contents) {
            TextView view = new TextView(getContext());
            view.setText(item.title);
            // The row's tag carries its item, so the shared click handler can read it from the
            // clicked view.
            view.setTag(item);
            view.setOnClickListener(launcher::onClickItem);
            addView(view);
        }
        // The panel is attached only once; a second open on an attached panel just refreshes the
        // rows and fades in again.
        if (getParent() == null) {
            ((ViewGroup) launcher.findViewById(android.R.id.content)).addView(this);
        }
        animating = true;
        setAlpha(0f);
        animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
    }

    public void close() {
        closing = true;
        animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closing = false;
                // The parent check covers a panel that was already removed elsewhere before the
                // fade finished.
                if (getParent() != null) ((ViewGroup) getParent()).removeView(Folder.this);
            }
        });
    }
}
