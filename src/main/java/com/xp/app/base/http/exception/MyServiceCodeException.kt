/*
 * Carries a server-side error code whose msg may hold a JSON object; the helpers read its data and
 * msg fields.
 */
package com.xp.app.base.http.exception

import org.json.JSONObject

class MyServiceCodeException(code: Int, msg: String, exception: Exception? = null) : MyOkhttpException(
    code, msg, exception
) {
    /**
     * Both helpers return an empty string when msg is not valid JSON or the key is absent.
     */
    fun loadDataKey(): String {
        return try {
            JSONObject(msg).optString("data","")
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }

    fun loadMsgKey(): String {
        return try {
            JSONObject(msg).optString("msg","")
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }
}
