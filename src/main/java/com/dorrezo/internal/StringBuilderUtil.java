package com.dorrezo.internal;

import text.KeyBuilder;

public final class StringBuilderUtil {

    /**
     * Delegates to KeyBuilder.newBuilder with the given input.
     */
    public static StringBuilder createBuilder(String input) {
        return KeyBuilder.newBuilder(input);
    }
}
