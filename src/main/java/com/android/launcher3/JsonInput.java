/*
 * A small pull parser over a String: a cursor moves forward, peek skips whitespace and separators,
 * and each read method consumes one token. nextValue reads any value into plain Java objects,
 * recursing into objects and arrays. The begin, end, name and string methods let an adapter walk
 * an object member by member.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text token by token. Commas and colons only separate tokens, so they are skipped.
 */
public final class JsonInput {
    private final String json;
    /**
     * Index of the next unread character; it only moves forward.
     */
    private int pos;

    public JsonInput(String json) {
        this.json = json;
    }

    private char peek() {
        while (pos < json.length() && (Character.isWhitespace(json.charAt(pos)) || json.charAt(pos) == ',' || json.charAt(pos) == ':')) {
            pos++;
        }
        // Returns 0 at the end of the text, which hasNext treats as no more items.
        return pos < json.length() ? json.charAt(pos) : 0;
    }

    private void expect(char c) {
        if (peek() != c) {
            throw new IllegalStateException("Expected " + c + " at " + pos + " in " + json);
        }
        pos++;
    }

    public void beginObject() {
        expect('{');
    }

    public void endObject() {
        expect('}');
    }

    /** True while the current object has another member, or the current array another element. */
    public boolean hasNext() {
        char c = peek();
        return c != '}' && c != ']' && c != 0;
    }

    public String nextName() {
        return nextString();
    }

    /** Consumes a bare null and returns true; otherwise consumes nothing. */
    public boolean nextNull() {
        if (peek() == 'n' && json.startsWith("null", pos)) {
            pos += 4;
            return true;
        }
        return false;
    }

    /**
     * The next value as the JSON gives it: null, a String, a Boolean, a Long for a whole number and a
     * Double for any other, a List for an array, a Map for an object.
     */
    public Object nextValue() {
        char c = peek();
        // One loop serves both objects and arrays; c records whether members or elements are being
        // read.
        if (c == '{' || c == '[') {
            pos++;
            Map<String, Object> members = new LinkedHashMap<>();
            List<Object> elements = new ArrayList<>();
            while (hasNext()) {
                if (c == '{') {
                    members.put(nextName(), nextValue());
                } else {
                    elements.add(nextValue());
                }
            }
            // A missing closer throws: for [1, 2 with no ], the loop stops at the end of the text
            // and expect fails.
            expect(c == '{' ? '}' : ']');
            return c == '{' ? members : elements;
        }
        if (nextNull()) {
            return null;
        }
        String text = nextString();
        if (c == '"') {
            return text;
        }
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        // "-12" becomes Long -12 and "1.5e3" becomes Double 1500.0; any other bare word makes
        // Double.valueOf throw NumberFormatException.
        return text.matches("-?\\d+") ? (Object) Long.valueOf(text) : Double.valueOf(text);
    }

    /** A quoted string, or the text of a bare literal such as a number or boolean. */
    public String nextString() {
        if (peek() != '"') {
            int start = pos;
            // A bare literal ends at a separator, a closer, whitespace or the end of the text.
            while (pos < json.length() && ",:}] \t\r\n".indexOf(json.charAt(pos)) < 0) {
                pos++;
            }
            return json.substring(start, pos);
        }
        StringBuilder s = new StringBuilder();
        pos++;
        // Reads up to the closing quote; text without one runs off the end and throws
        // StringIndexOutOfBoundsException.
        for (char c; (c = json.charAt(pos++)) != '"'; s.append(c)) {
            if (c == '\\') {
                c = json.charAt(pos++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(json.substring(pos, pos + 4), 16);
                    pos += 4;
                } else if ("btnfr".indexOf(c) >= 0) {
                    // Other escaped characters, such as \" or \\, are kept as the character
                    // itself.
                    c = "\b\t\n\f\r".charAt("btnfr".indexOf(c));
                }
            }
        }
        return s.toString();
    }
}
