package com.xp.app.base.http

/**
 * A text request's outcome: [content] holds the text when [success] is true.
 */
class HttpReturnData(var success: Boolean = false, var content: String? = null)
