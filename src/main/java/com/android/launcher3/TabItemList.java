/*
 * Reads and writes the drawer tab list as JSON. fromJson turns null or malformed text into an
 * empty list and logs the error. toJson writes each folder back with its components flattened.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import projekt.launcher.providers.DrawerFolderInfo;

/**
 * The drawer folders or tabs of one page, stored as JSON: [{"title": ..., "apps": ["pkg/cls", ...]}].
 */
public final class TabItemList extends ArrayList<DrawerFolderInfo> {

    public static TabItemList fromJson(String json) {
        TabItemList list = new TabItemList();
        if (json != null) {
            try {
                JSONArray items = new JSONArray(json);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONArray apps = item.getJSONArray("apps");
                    ArrayList<ComponentName> names = new ArrayList<>();
                    for (int j = 0; j < apps.length(); j++) {
                        // Example: {"title":"Games","apps":["com.a/.Main"]} becomes a folder
                        // titled Games holding com.a/com.a.Main, because a class starting with a
                        // dot is expanded with the package; toJson writes it back in that expanded
                        // form.
                        names.add(ComponentName.unflattenFromString(apps.getString(j)));
                    }
                    DrawerFolderInfo info = new DrawerFolderInfo(item.getString("title"));
                    info.setApps(names);
                    list.add(info);
                }
            } catch (JSONException e) {
                Log.e("TabItemList", "bad stored list", e);
                // Folders parsed before the error are discarded too, so a partly bad array never
                // gives a partial list.
                list.clear();
            }
        }
        return list;
    }

    public String toJson() {
        JSONArray items = new JSONArray();
        for (DrawerFolderInfo info : this) {
            JSONArray apps = new JSONArray();
            for (ComponentName name : info.getApps()) {
                apps.put(name.flattenToString());
            }
            try {
                // A null title is written as the text "null". put declares JSONException, but it
                // is given only strings and an array here, so the exception is rethrown unchecked.
                items.put(new JSONObject().put("title", String.valueOf(info.title)).put("apps", apps));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return items.toString();
    }
}
