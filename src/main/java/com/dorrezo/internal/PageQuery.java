package com.dorrezo.internal;

/**
 * Reward counts of one placement from /ow/qr: key is the placement id, limit the spent,
 * count the total and offset the unspent amount.
 */
public class PageQuery {
    private String key;
    private int limit;
    private int count;
    private int offset;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
