package app.repository

import app.model.ResultModel

/** Source of a SubscriptionManager's requests: a lookup of a key, and a submitted request. */
interface Repository {
    /** Kind 0 checks [key] and answers its token; kind 1 answers the target that [key] stands for. */
    fun lookup(key: String, kind: Int): String

    /** Sends [request] and answers the reply. */
    fun submit(request: ResultModel): String
}
