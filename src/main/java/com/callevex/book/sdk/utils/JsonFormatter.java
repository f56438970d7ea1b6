/*
 * Pretty-prints a JSON string by walking it one character at a time, copying quoted strings
 * unchanged and putting a newline plus indentation after each comma and opening bracket and before
 * each closing bracket. isUnescaped finds where a quoted string ends by counting backslashes, and
 * getIndent builds the padding for the current depth. Whitespace already outside strings is copied
 * as is, and any exception, such as from a null input, returns the input unchanged.
 */
package com.callevex.book.sdk.utils;

public class JsonFormatter {
    public static final String INDENT = "  ";

    public static String format(String unformattedJson) {
        try {
            final char[] chars = unformattedJson.toCharArray();
            final StringBuilder builder = new StringBuilder();

            // Depth of open braces and brackets; a stray closer can push it below zero, where
            // getIndent gives an empty string.
            int indentLevel = 0;

            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];

                if (c == '"') {
                    builder.append(c);

                    // copy the quoted string as is, up to its unescaped closing quote
                    for (i = i + 1; i < chars.length; i++) {
                        // Shares i with the outer loop, so after the break the outer i++ steps
                        // past the closing quote; an unterminated string is copied to the end of
                        // the input.
                        if (chars[i] == '"' && isUnescaped(chars, i - 1)) {
                            builder.append(chars[i]);
                            break;
                        }

                        builder.append(chars[i]);
                    }

                } else {
                    switch (c) {
                        case ',':
                            builder.append(',');
                            builder.append('\n');
                            builder.append(getIndent(indentLevel));
                            break;

                        case '{':
                        case '[':
                            indentLevel++;
                            builder.append(c);
                            builder.append('\n');
                            builder.append(getIndent(indentLevel));
                            break;

                        case '}':
                        case ']':
                            // Decremented before writing, so the closer lines up with the line
                            // that held its opener.
                            indentLevel--;
                            builder.append('\n');
                            builder.append(getIndent(indentLevel));
                            builder.append(chars[i]);
                            break;

                        default:
                            builder.append(c);
                            break;
                    }
                }
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return unformattedJson;
        }
    }

    // true when an even number of backslashes ends at index
    public static boolean isUnescaped(char[] chars, int index) {
        int esc = 0;

        // Walks left from index until a non-backslash or the array start; an index of -1 leaves
        // the count at zero.
        for (int i = index; i > -1; i--) {
            if (chars[i] == '\\') {
                esc++;
            } else {
                break;
            }
        }

        // Example: for "a\\" the final quote follows two backslashes, so the count is 2 and the
        // string closes; with one backslash it would be escaped.
        return esc % 2 == 0;
    }

    /**
     * Returns INDENT repeated level times, so level 2 gives four spaces and zero or a negative
     * level gives an empty string.
     */
    public static String getIndent(int level) {
        final StringBuilder indent = new StringBuilder();

        for (int i = 0; i < level; i++) {
            indent.append(INDENT);
        }

        return indent.toString();
    }
}
