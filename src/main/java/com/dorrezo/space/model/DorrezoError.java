package com.dorrezo.space.model;

/**
 * An SDK error: a numeric code (1xx init, 2xx icon, 3xx interactive, 4xx offer wall, 5xx
 * rewards and tasks, 6xx GSpace) and a message.
 */
public class DorrezoError {
    private final int code;
    private final String msg;

    public DorrezoError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "DorrezoError{code=" + code + ", msg='" + msg + "'}";
    }
}
