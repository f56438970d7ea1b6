/*
 * Wraps an HTTP status failure, putting the status code into the message.
 */
package com.xp.app.base.http.exception

class MyHttpCodeException(codes: Int, msg: String, exception: Exception? = null) : MyOkhttpException(
    codes, "http error background server access failed - ${codes}-{$msg}", exception)
