/*
 * Base for the HTTP-layer exceptions, keeping a numeric code, message text and optional wrapped
 * exception in overridable properties.
 */
package com.xp.app.base.http.exception

// 发生的异常处理结果
open class MyOkhttpException(codes: Int, msg: String, exception: Exception? = null) :
    Exception() {

    open var code: Int = 0
    open var exception: Exception? = null
    open var msg: String = ""

    init {
        code = codes
        this.msg = msg
        this.exception = exception
    }

    /**
     * Combines code and msg with the superclass message.
     */
    override fun getLocalizedMessage(): String {
        return  "code:$code,msg:$msg,localizedMessage:${super.getLocalizedMessage()}"
    }
}
