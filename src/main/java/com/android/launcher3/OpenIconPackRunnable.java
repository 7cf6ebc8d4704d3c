/*
 * Opens an icon pack activity using an intent built from the owner's holder context. If no
 * activity handles the intent, it shows a short toast instead.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Objects;

import projekt.launcher.R;

public final class OpenIconPackRunnable implements Runnable {

    public final SettingsHolder.OwnerFragment owner;

    public OpenIconPackRunnable(SettingsHolder.OwnerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Fails with a NullPointerException if the owner is null.
        Objects.requireNonNull(this.owner);
        try {
            Intent intent = IntentFactory.createIntent(this.owner.holder.context, "icon pack");
            this.owner.holder.context.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Context context = this.owner.holder.context;
            Toast.makeText(context, context.getString(R.string.activity_not_available), Toast.LENGTH_SHORT).show();
        }
    }
}
