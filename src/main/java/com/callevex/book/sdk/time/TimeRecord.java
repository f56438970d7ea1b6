package com.callevex.book.sdk.time;

import java.util.List;

/**
 * A step report: which task (name is the user id), its app, and the steps whose time was played.
 */
public class TimeRecord {
    private final String name;
    private final String offerId;
    private final String tid;
    private final String packageName;
    private final String avatar;
    private final List<Integer> steps;

    public TimeRecord(String name, String offerId, String tid, String packageName, String avatar, List<Integer> steps) {
        this.name = name;
        this.offerId = offerId;
        this.tid = tid;
        this.packageName = packageName;
        this.avatar = avatar;
        this.steps = steps;
    }

    public String getName() { return name; }
    public String getOfferId() { return offerId; }
    public String getTid() { return tid; }
    public String getPackageName() { return packageName; }
    public String getAvatar() { return avatar; }
    public List<Integer> getSteps() { return steps; }
}
