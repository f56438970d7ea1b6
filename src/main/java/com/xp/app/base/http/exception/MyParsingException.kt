/*
 * Signals a parse failure with code -1, replacing empty text with a default.
 */
package com.xp.app.base.http.exception

class MyParsingException(exception: Exception? = null, msg: String) : MyOkhttpException(-1, msg.ifEmpty { "parsing failed" }, exception)
