package app.repository

import app.model.ResultModel

/**
 * The FDT session's store (FactoryProvider kind 0) and the source a SubscriptionManager asks:
 * kind 1 (the login's token check) answers the token kept for a key, kind 0 the target a key stands for; submit keeps the
 * request and answers its payload. No FDT server is here, so nothing is kept until the session
 * stores it and a lookup of an unknown key fails.
 */
class Repository {
    val tokens = HashMap<String, String>()
    val targets = HashMap<String, String>()
    val submitted = ArrayList<ResultModel>()

    fun lookup(key: String, kind: Int): String =
        (if (kind == 1) tokens[key] else targets[key]) ?: throw NoSuchElementException("nothing kept for $key")

    fun submit(request: ResultModel): String {
        submitted.add(request)
        return request.payload
    }
}
