package com.xq.dialoglogshow.entity;

/**
 * A received push shown in the log viewer.
 */
public class PushData extends BaseShowData {
    public long time;

    @Override
    public String getContent() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(time)) + "\n" + content;
    }
}
