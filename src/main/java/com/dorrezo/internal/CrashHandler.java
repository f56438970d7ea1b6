/*
 * Singleton uncaught-exception handler, created lazily through a nested holder class on the first
 * getInstance call. Its uncaughtException body is empty, so any Throwable passed to it is
 * discarded.
 */
package com.dorrezo.internal;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    public static final int NONE = 0;

    /**
     * INSTANCE is built when the JVM first initializes this holder class, and the JVM performs
     * that initialization only once.
     */
    public static class InstanceHolder {
        private static final CrashHandler INSTANCE = new CrashHandler();

        public static CrashHandler getInstance(){
            return INSTANCE;
        }
    }

    public static CrashHandler getInstance(){
        return InstanceHolder.getInstance();
    }

    private CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // do not need
    }
}
