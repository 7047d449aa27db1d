package app.model

/** A request that a SubscriptionManager submits: the [target] it is for and its [payload]. */
open class ResultModel {
    @JvmField var target: String = ""
    @JvmField var payload: String = ""
}
