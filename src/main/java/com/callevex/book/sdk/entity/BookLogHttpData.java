/*
 * JSON object for backend log data whose putOpt never throws.
 */
package com.callevex.book.sdk.entity;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台日志json对象
 */
public class BookLogHttpData extends JSONObject {
    public BookLogHttpData(@NonNull String json) throws JSONException {
        super(json);
    }

    public BookLogHttpData() {
        super();
    }

    /**
     * 不抛异常捕获  内部直接try
     */
    @Override
    public JSONObject putOpt(String name, Object value) {
        // A JSONException, for example from a NaN or infinite number, is printed and swallowed.
        // The object is then returned without that key.
        try {
            return super.putOpt(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
