package com.normelix.mk.core.jsbridge

import org.json.JSONObject

/** Answers a bridge command that no registered bridge handled. */
interface JsBridgeResponder {
    fun onUnhandled(params: JSONObject)
}
