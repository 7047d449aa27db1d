package com.normelix.mk.core.jsbridge

/** A web page's JS bridge: answers a JS call by its callback id, with data or an error. */
interface JsBridge {
    /** JS calls waiting on an offline package, by its bid followed by its name. */
    val callbacks: MutableMap<String, AsyncCallback>

    fun interface AsyncCallback {
        fun onResult(success: Boolean, data: Any?)
    }

    fun insertCallback(callbackId: String?, data: String?)

    fun insertCallback(callbackId: String?, data: String?, message: String?, code: String?)
}
