/*
 * Removes a folder and all of its items, then notifies the callback. Rows whose container is the
 * folder's id are deleted, the in-memory children are removed through the model writer and the
 * list cleared, then the folder's own row is deleted and the folder itself removed through the
 * writer.
 */
package com.android.launcher3;

import android.content.ContentResolver;
import android.content.Context;

import java.util.Arrays;

public final class RemoveFolderRunnable implements Runnable {
   public final LauncherModelHelper modelHelper;
   public final FolderInfo folderInfo;
   public final LauncherModelHelper.Callback callback;

   public RemoveFolderRunnable(LauncherModelHelper modelHelper, FolderInfo folderInfo,
         LauncherModelHelper.Callback callback) {
      this.modelHelper = modelHelper;
      this.folderInfo = folderInfo;
      this.callback = callback;
   }

   @Override
   public final void run() {
      LauncherModelHelper helper = this.modelHelper;
      FolderInfo folder = this.folderInfo;
      LauncherModelHelper.Callback removedCallback = this.callback;
      ContentResolver resolver = helper.context.getContentResolver();
      // Delete the folder's children first, then the folder row itself.
      resolver.delete(FavoritesContract.CONTENT_URI,
            StringHelper.builderOf("container=").append(folder.id).toString(), null);
      helper.modelWriter.removeItems(helper.context, folder.contents);
      // Cleared only after removeItems has received the list, so the writer still sees every
      // child.
      folder.contents.clear();
      resolver.delete(FavoritesContract.getContentUri(folder.id), null, null);
      ModelWriter writer = helper.modelWriter;
      Context context = helper.context;
      ItemInfo[] items = new ItemInfo[]{folder};
      // The writer's monitor is held only for removing the folder, not for the earlier removal of
      // its children.
      synchronized(writer) {
         writer.removeItems(context, Arrays.asList(items));
      }

      removedCallback.onRemoved();
   }
}
