/*
 * Five log severities, FATAL to DEBUG, whose toString gives the lowercase name, such as "warn",
 * regardless of device locale.
 */
package io.privonor.core.net;

import java.util.Locale;

public enum LogLevel2 {
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG;

    LogLevel2() {
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
