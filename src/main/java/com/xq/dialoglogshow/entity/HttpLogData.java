package com.xq.dialoglogshow.entity;

/**
 * One logged HTTP call: its URL, when it was made (logId, in ms), the logged request and
 * response text, and its code (200, or the failure's code or exception).
 */
public class HttpLogData extends BaseShowData {
    public String url;
    public long logId;
    public String errorCode;
    public String extra;
    public boolean expanded;
    public int type;

    public HttpLogData(String url, long logId, String content, String errorCode, String extra, boolean expanded, int type) {
        this.url = url;
        this.logId = logId;
        this.content = content;
        this.errorCode = errorCode;
        this.extra = extra;
        this.expanded = expanded;
        this.type = type;
    }

    @Override
    public String getContent() {
        StringBuilder builder = new StringBuilder();
        builder.append(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(logId)));
        builder.append("\n").append(url);
        if (errorCode != null && !errorCode.isEmpty()) builder.append("\ncode: ").append(errorCode);
        if (content != null) builder.append("\n").append(content);
        if (extra != null) builder.append("\n").append(extra);
        return builder.toString();
    }
}
