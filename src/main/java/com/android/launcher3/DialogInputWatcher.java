package com.android.launcher3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;

/**
 * Updates the dialog's positive button after every edit. The other two callbacks do nothing.
 */
public class DialogInputWatcher implements TextWatcher {
   public final PromptDialog dialog;

   /**
    * frag is not stored, only the dialog is kept.
    */
   public DialogInputWatcher(DrawerFolderFragment frag, PromptDialog dialog) {
      this.dialog = dialog;
   }

   // The positive button is only enabled while the input is not empty.
   @Override
   public void afterTextChanged(Editable editable) {
      boolean hasText;
      // TextUtils.isEmpty treats null as empty, so a null Editable also disables the button.
      if (TextUtils.isEmpty(editable)) {
         hasText = false;
      } else {
         hasText = true;
      }

      this.dialog.getButton(PromptDialog.BUTTON_POSITIVE).setEnabled(hasText);
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
