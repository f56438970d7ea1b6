/*
 * Signals an empty server response with code -1 and default text.
 */
package com.xp.app.base.http.exception

class MyEmptyException(msg: String, exception: Exception? = null) : MyOkhttpException(-1, msg.ifEmpty { "server returns empty" }, exception)
