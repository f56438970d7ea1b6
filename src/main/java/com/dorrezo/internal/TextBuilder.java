package com.dorrezo.internal;

public final class TextBuilder {

    /** Starts a builder holding prefix followed by text. */
    public static StringBuilder concat(String prefix, String text) {
        return new StringBuilder(prefix).append(text);
    }
}
