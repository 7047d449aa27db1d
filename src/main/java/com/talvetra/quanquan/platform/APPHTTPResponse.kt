package com.talvetra.quanquan.platform

/** The answer of an HTTP request done by Dart: the body on success, else the error text. */
data class APPHTTPResponse(val successRet: Any? = null, val errorMsg: String? = null)
