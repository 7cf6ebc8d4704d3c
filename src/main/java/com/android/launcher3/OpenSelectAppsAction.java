/*
 * Action run on a drawer folder's item holder. It gathers the target components of the folder's
 * shortcuts and records the folder's position in the drawer tab fragment. It then navigates from
 * that fragment to the app-selection screen, passing the components as a parcelable array under
 * "selected_items". It returns the unit value, so callers get no result.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public final class OpenSelectAppsAction extends LambdaBase implements TwoArgFunction {
    public final DrawerTabCallback callback;

    public OpenSelectAppsAction(DrawerTabCallback callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object receiverObject, Object positionObject) {
        ItemHolder holder = (ItemHolder) receiverObject;
        NullChecks.checkNotNullParameter(holder, "$receiver");
        // The tab fragment comes from the callback's owner and must be non-null, which the check
        // below enforces.
        DrawerTabFragment drawerTabFragment = this.callback.owner.tabFragment;
        DrawerFolderInfo drawerFolderInfo = (DrawerFolderInfo)holder.getItem();
        Objects.requireNonNull(drawerTabFragment);
        ArrayList selectedApps = new ArrayList<>();
        for (ShortcutInfo shortcutInfo : drawerFolderInfo.contents) {
            NullChecks.checkNotNullExpressionValue(shortcutInfo, "shortcutInfo");
            ComponentName componentName = shortcutInfo.getTargetComponent();
            // Shortcuts without a target component are skipped rather than added as null.
            if (componentName != null) {
                NullChecks.checkNotNullExpressionValue(componentName, "shortcutInfo.targetComponent ?: continue");
                selectedApps.add(componentName);
            }
        }
        // Stores which folder is being edited, found by looking the folder up in the fragment's
        // tab items.
        drawerTabFragment.selectedFolderIndex = ((TabItemList)drawerTabFragment.getTabItems()).indexOf(drawerFolderInfo);
        // A typed array of exact size makes the cast to ComponentName[] below valid.
        Object[] array = selectedApps.toArray(new ComponentName[selectedApps.size()]);
        NullChecks.checkNotNullExpressionValue(array, "selectedApps.toArray(arr)");
        ComponentName[] arrayOfComponentName = (ComponentName[])array;
        HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
        hashMap.put("selected_items", arrayOfComponentName);
        NullChecks.checkParameterIsNotNull(drawerTabFragment, "$this$findNavController");
        NavController navController = NavHostFragment.findNavController(drawerTabFragment);
        NullChecks.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
        Bundle bundle = new Bundle();
        // Always true, since the key was put just above; the array becomes the navigation
        // argument.
        if (hashMap.containsKey("selected_items"))
            bundle.putParcelableArray("selected_items", (ComponentName[])hashMap.get("selected_items"));
        navController.navigate(projekt.launcher.R.id.action_drawerTabFragment_to_drawerTabSelectFragment, bundle);
        return UnitValue.INSTANCE;
    }
}
