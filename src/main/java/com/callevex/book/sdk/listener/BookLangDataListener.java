/*
 * Delivers language data as a JSON object on success.
 */
package com.callevex.book.sdk.listener;

import org.json.JSONObject;

public interface BookLangDataListener extends BookListener {
    /**
     * @param json json信息
     */
    void onSuccess(JSONObject json);
}
