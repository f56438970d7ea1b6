/*
 * Builds a JSONObject from the Android Context it is given.
 */
package com.callevex.book.sdk.utils.listener;

import android.content.Context;

import org.json.JSONObject;

public interface ContextJsonProvider {
    JSONObject buildJson(Context context);
}
