package facadeverify

/** The answer of a face-verification request, with its message code, tag, data and callback id. */
interface VerifyCallback {
    fun onSuccess(msg: Int, tag: String, data: Any?, cb: String)
    fun onError(msg: Int, tag: String, data: Any?, cb: String)
}
