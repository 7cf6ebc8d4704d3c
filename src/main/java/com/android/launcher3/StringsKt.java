/*
 * Replaces every occurrence of a literal string, ignoring case only on request.
 */
package com.android.launcher3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringsKt {
    /** Replaces every oldValue in text; bit 4 of defaults means ignoreCase was left out (false). */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int defaults) {
        // Example: replace("AbcABC", "abc", "x", true, 0) gives "xx". With defaults 4, the plain
        // case-sensitive replace runs and the text stays "AbcABC". Quoting keeps regex characters
        // and $ literal in both strings.
        if (ignoreCase && (defaults & 4) == 0) {
            return Pattern.compile(Pattern.quote(oldValue), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                    .matcher(text).replaceAll(Matcher.quoteReplacement(newValue));
        }
        return text.replace(oldValue, newValue);
    }
}
