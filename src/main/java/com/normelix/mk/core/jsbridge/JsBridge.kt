package com.normelix.mk.core.jsbridge

/** A web page's JS bridge: answers a JS call by its callback id, with data or an error. */
interface JsBridge {
    fun insertCallback(callbackId: String?, data: String?)

    fun insertCallback(callbackId: String?, data: String?, message: String?, code: String?)
}
