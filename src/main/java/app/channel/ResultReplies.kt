@file:JvmName("ResultReplies")

package app.channel

/** Java's way to hand a pending reply callback a successful kotlin.Result; a null callback is skipped. */
fun replySuccess(callback: Function1<Any?, Any?>?, value: Any?) {
    callback?.invoke(Result.success(value))
}

/** Java's way to hand a pending reply callback a failed kotlin.Result; a null callback is skipped. */
fun replyFailure(callback: Function1<Any?, Any?>?, error: Throwable) {
    callback?.invoke(Result.failure<Any?>(error))
}
