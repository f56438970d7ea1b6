/*
 * Holds a start and an end time as longs; start is fixed at construction while setEnd can change
 * end later, and no order between the two is enforced.
 */
package com.dorrezo.internal;

public class TimeRange {
    private long start;
    private long end;

    public long getStart() {
        return start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getEnd() {
        return end;
    }
}
