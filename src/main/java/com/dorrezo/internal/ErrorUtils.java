/*
 * Appends an exception's message to a builder and logs it as a warning.
 */
package com.dorrezo.internal;

/**
 * 工具类
 *
 */
public final class ErrorUtils {

    public static void appendErrorMessage(Throwable e, StringBuilder msg) {
        msg.append(e.getMessage());
        DorrezoLog.warn(msg.toString());
    }

}
