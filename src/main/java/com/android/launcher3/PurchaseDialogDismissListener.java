/*
 * Singleton dismiss listener. It clears the purchase dialog field of the running ProjektLauncher,
 * but only if the app state exists and its activity is one.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import projekt.launcher.ProjektLauncher;

/** Lets the running launcher forget its purchase-verified dialog once that is gone. */
public final class PurchaseDialogDismissListener implements DialogInterface.OnDismissListener {
    public static final PurchaseDialogDismissListener INSTANCE = new PurchaseDialogDismissListener();

    private PurchaseDialogDismissListener() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Uses the non-creating lookup; a null state means there is nothing to clear.
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null && app.activity instanceof ProjektLauncher) {
            ((ProjektLauncher) app.activity).purchaseDialog = null;
        }
    }
}
