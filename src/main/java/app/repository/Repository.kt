package app.repository

import app.model.ResultModel

/**
 * The store a subscription session keeps (the FDT session's): the answers it holds for lookups, by
 * kind and key, and the requests handed to it.
 */
open class Repository {
    @JvmField val answers = HashMap<String, String>()
    @JvmField val submitted = ArrayList<ResultModel>()

    /** Kind 0 answers the token of [key]; kind 1 the target that [key] stands for. Unknown keys fail. */
    fun lookup(key: String, kind: Int): String = synchronized(answers) {
        answers["$kind:$key"] ?: throw NoSuchElementException("no answer for $key")
    }

    /** Keeps [request] and answers its payload. */
    fun submit(request: ResultModel): String {
        synchronized(submitted) { submitted.add(request) }
        return request.payload
    }
}
