package com.xp.app.base.http

import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Bundles an OkHttp [body] with its JSON view.
 */
class RequestPayload(val body: RequestBody, val json: JSONObject?)
