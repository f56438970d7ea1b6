/*
 * Holds a JSON string together with a time string, both kept as text and null until set.
 */
package com.callevex.book.sdk.entity;

public class SdaidLog extends BookData{

    private String json;

    private String time;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
