@file:JvmName("Results")

package app.channel

/** Java's view of a kotlin.Result handed to a callback: its failure, or else its value. */
fun resultError(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

fun resultValue(result: Any?): Any? = (result as Result<*>).getOrNull()
