/*
 * OK listener of the purchase dialog. It marks the dialog answered and dismisses it, then opens
 * the app's store listing by a market URI; if no activity can handle that URI, it shows a short
 * toast instead.
 */
package com.android.launcher3;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;
import projekt.launcher.R;

/** OK of the purchase-verified dialog: never asks again and opens the app's store page to rate it. */
public final class PurchaseVerifiedClickListener implements DialogInterface.OnClickListener {
    /** dialogFactory built the dialog; the click needs only the dialog itself. */
    public PurchaseVerifiedClickListener(Function0<?> dialogFactory) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is stored first, so it is kept even when opening the store fails.
        PurchaseDialogButtonListener.markAnswered();
        dialog.dismiss();
        // The cast expects the listener to be attached to a Dialog; any other DialogInterface
        // would throw ClassCastException.
        Context context = ((Dialog) dialog).getContext();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
