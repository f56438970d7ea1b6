package com.dorrezo.internal;

public final class StringBuilderUtil {

    /**
     * A new builder that starts with the given input.
     */
    public static StringBuilder createBuilder(String input) {
        return new StringBuilder(input);
    }
}
