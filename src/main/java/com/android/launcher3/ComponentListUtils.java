/*
 * Thin static wrappers over Arrays.asList and List.contains.
 */
package com.android.launcher3;

import android.content.ComponentName;

import java.util.Arrays;
import java.util.List;

/**
 * List helpers for component names.
 */
public class ComponentListUtils {

    public static List<ComponentName> listOf(ComponentName[] names) {
        // The list is a fixed-size view backed by the array: changes write through to the array,
        // and adding or removing elements throws.
        return Arrays.asList(names);
    }

    public static boolean contains(List<ComponentName> names, ComponentName name) {
        return names.contains(name);
    }
}
