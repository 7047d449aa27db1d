package com.talvetra.quanquan.platform

/** An error sent to or from the Dart side of the app APIs, with its code, message and details. */
class FlutterError(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()
