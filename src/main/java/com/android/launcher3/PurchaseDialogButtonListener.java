/*
 * Two shared listeners for the purchase dialog's buttons, which differ only in whether a click
 * stores the answered flag before dismissing. markAnswered is also called by the OK listener, so
 * all paths write the same key.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import projekt.launcher.App;

/** Buttons of the launcher's purchase-verified dialog: CANCEL never asks again, LATER asks on the next start. */
public final class PurchaseDialogButtonListener implements DialogInterface.OnClickListener {
    public static final PurchaseDialogButtonListener CANCEL = new PurchaseDialogButtonListener(true);
    public static final PurchaseDialogButtonListener LATER = new PurchaseDialogButtonListener(false);

    /** Key of the flag telling that the dialog was answered. */
    public static final String SHOWN_KEY = StringDecoder.decode(-7912490086311L);

    private final boolean answered;

    private PurchaseDialogButtonListener(boolean answered) {
        this.answered = answered;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (answered) {
            markAnswered();
        }
        // Both buttons dismiss the dialog; only CANCEL's click stores the flag first.
        dialog.dismiss();
    }

    static void markAnswered() {
        // apply writes to disk in the background, but readers of the same preferences see the
        // value at once.
        App.getPrefs().sharedPrefs.edit().putBoolean(SHOWN_KEY, true).apply();
    }
}
