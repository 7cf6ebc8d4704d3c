/*
 * Reads icon pack resources through the PackageManager. loadIcons lists a pack's drawable names,
 * getIconName maps a launchable component to its drawable name in a pack, and getIconDrawable
 * loads one drawable. The two parsing methods are synchronized because they share iconNames and
 * the single-pack appfilter cache. A missing pack or bad XML gives an empty list or null instead
 * of an exception.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads icon packs: installed apps whose resources list their icons' drawable names in
 * res/xml/drawable.xml (item tags) or, failing that, in the string array icon_pack.
 */
public final class IconPackProvider {
    public final PackageManager packageManager;
    /** The names loaded by the last loadIcons. */
    public final List<String> iconNames = new ArrayList<>();
    /** The drawable names by "ComponentInfo{package/class}" of the pack appFilterPackage. */
    private final Map<String, String> appFilter = new HashMap<>();
    private String appFilterPackage;

    public IconPackProvider(Context context) {
        packageManager = context.getPackageManager();
    }

    /** The pack's drawable names in listed order, each once; empty when the pack is missing. */
    public synchronized List<String> loadIcons(String iconPackPackage) {
        // A LinkedHashSet drops repeated names while keeping first-seen order.
        Set<String> names = new LinkedHashSet<>();
        try {
            Resources res = packageManager.getResourcesForApplication(iconPackPackage);
            int xmlId = res.getIdentifier("drawable", "xml", iconPackPackage);
            // drawable.xml wins whenever it exists; the icon_pack array is read only when it is
            // absent.
            if (xmlId != 0) {
                try (XmlResourceParser parser = res.getXml(xmlId)) {
                    for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                        // Only item start tags that carry a drawable attribute add a name; every
                        // other event is skipped.
                        String name = type == XmlPullParser.START_TAG && "item".equals(parser.getName())
                                ? parser.getAttributeValue(null, "drawable") : null;
                        if (name != null) names.add(name);
                    }
                }
            } else {
                int arrayId = res.getIdentifier("icon_pack", "array", iconPackPackage);
                if (arrayId != 0) names.addAll(Arrays.asList(res.getStringArray(arrayId)));
            }
        } catch (PackageManager.NameNotFoundException | XmlPullParserException | IOException e) {
            // A failure partway through parsing keeps the names read so far, so the result may be
            // partial.
            e.printStackTrace();
        }
        // iconNames is refilled in place, and the caller gets its own copy, so a later load
        // doesn't change a list already returned.
        iconNames.clear();
        iconNames.addAll(names);
        return new ArrayList<>(names);
    }

    /** The pack's drawable name for the component, as the pack's res/xml/appfilter.xml maps it, or null. */
    public synchronized String getIconName(String iconPackPackage, ComponentName component) {
        // The map is read once per pack, not once per icon.
        if (!iconPackPackage.equals(appFilterPackage)) {
            // The package is recorded before parsing, so a pack that fails to load is cached as an
            // empty map and not read again until another pack is asked for. Alternating between
            // two packs reparses on every switch.
            appFilterPackage = iconPackPackage;
            appFilter.clear();
            try {
                Resources res = packageManager.getResourcesForApplication(iconPackPackage);
                int xmlId = res.getIdentifier("appfilter", "xml", iconPackPackage);
                if (xmlId != 0) {
                    try (XmlResourceParser parser = res.getXml(xmlId)) {
                        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                            if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                                // An item without a component attribute is stored under a null
                                // key, which HashMap allows.
                                appFilter.put(parser.getAttributeValue(null, "component"), parser.getAttributeValue(null, "drawable"));
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException | XmlPullParserException | IOException e) {
                e.printStackTrace();
            }
        }
        // Keys are matched as appfilter.xml writes them, with the flattened component wrapped, as
        // in "ComponentInfo{com.example/com.example.Main}".
        return appFilter.get("ComponentInfo{" + component.flattenToString() + "}");
    }

    /** The pack's drawable of that name, or null. */
    public Drawable getIconDrawable(String iconPackPackage, String name) {
        try {
            Resources res = packageManager.getResourcesForApplication(iconPackPackage);
            int id = res.getIdentifier(name, "drawable", iconPackPackage);
            // A name the pack lacks resolves to id 0 and gives null.
            return id == 0 ? null : res.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
