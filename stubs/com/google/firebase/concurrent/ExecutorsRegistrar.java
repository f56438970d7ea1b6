// Stand-in for Firebase's ExecutorsRegistrar (a background, b lite, c blocking executors, obfuscated) (outside SDK not served; called members only).
package com.google.firebase.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import d6.b_2;

public class ExecutorsRegistrar {
    private static final Executor BACKGROUND = Executors.newFixedThreadPool(4);
    private static final Executor LITE = Executors.newSingleThreadExecutor();
    private static final Executor BLOCKING = Executors.newCachedThreadPool();
    public static final b_2 a = () -> BACKGROUND;
    public static final b_2 b = () -> LITE;
    public static final b_2 c = () -> BLOCKING;
}
