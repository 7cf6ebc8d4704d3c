/*
 * Appends JSON to one StringBuilder as calls arrive. Before each token, separate uses first and
 * afterName to decide whether a comma is needed. Only objects are written, and the caller supplies
 * the order of begin, name, value and end calls.
 */
package com.android.launcher3;

/**
 * Writes JSON text; toString returns what was written.
 */
public final class JsonOutput {
    private final StringBuilder out = new StringBuilder();
    // True while nothing has been written into the current object yet.
    private boolean first = true;
    /**
     * True right after a name, so the value that follows gets no comma.
     */
    private boolean afterName;

    /**
     * Example: beginObject, name a, value 1, name b, value true, endObject writes
     * {"a":1,"b":true}, and only the second name gets a comma.
     */
    private void separate() {
        if (!afterName && !first) {
            out.append(',');
        }
        afterName = false;
        first = false;
    }

    public JsonOutput beginObject() {
        separate();
        out.append('{');
        first = true;
        return this;
    }

    public JsonOutput endObject() {
        out.append('}');
        // A closed object is a finished value, so anything that follows it in the outer object
        // gets a comma.
        first = false;
        return this;
    }

    public JsonOutput name(String name) {
        separate();
        string(name);
        out.append(':');
        afterName = true;
        return this;
    }

    /** Numbers and booleans are written bare, null as null, anything else as a string. */
    public JsonOutput value(Object value) {
        separate();
        if (value == null || value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            string(value.toString());
        }
        return this;
    }

    private void string(String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        out.append('"');
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
