package com.xq.dialoglogshow.entity;

/**
 * One row of the log viewer: its text.
 */
public class BaseShowData {
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
