package com.callevex.book.sdk.time;

/**
 * The answer to a step report.
 */
public class TimeStatus {
    public boolean success;
    public int code;
    public String message;
}
