package com.dorrezo.internal;

/**
 * Lock class for date arithmetic on shared Calendar instances.
 */
public final class CalendarLock {
    private CalendarLock() {
    }
}
