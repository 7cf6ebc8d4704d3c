package com.android.launcher3;

/**
 * Reads JSON text token by token. Commas and colons only separate tokens, so they are skipped.
 */
public final class JsonInput {
    private final String json;
    private int pos;

    public JsonInput(String json) {
        this.json = json;
    }

    private char peek() {
        while (pos < json.length() && (Character.isWhitespace(json.charAt(pos)) || json.charAt(pos) == ',' || json.charAt(pos) == ':')) {
            pos++;
        }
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

    /** True while the current object has another member. */
    public boolean hasNext() {
        char c = peek();
        return c != '}' && c != 0;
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

    /** A quoted string, or the text of a bare literal such as a number or boolean. */
    public String nextString() {
        if (peek() != '"') {
            int start = pos;
            while (pos < json.length() && ",:}] \t\r\n".indexOf(json.charAt(pos)) < 0) {
                pos++;
            }
            return json.substring(start, pos);
        }
        StringBuilder s = new StringBuilder();
        pos++;
        for (char c; (c = json.charAt(pos++)) != '"'; s.append(c)) {
            if (c == '\\') {
                c = json.charAt(pos++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(json.substring(pos, pos + 4), 16);
                    pos += 4;
                } else if ("btnfr".indexOf(c) >= 0) {
                    c = "\b\t\n\f\r".charAt("btnfr".indexOf(c));
                }
            }
        }
        return s.toString();
    }
}
