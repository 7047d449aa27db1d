/*
 * An exception handler that discards every exception. The three shared instances differ only in
 * type, which invoke never reads.
 */
package app.flow

class ErrorIgnoreLambda(val type: Int) : Function1<Exception, Unit> {

    companion object {
        @JvmField
        val CALLBACK_FIRST = ErrorIgnoreLambda(0)

        @JvmField
        val CALLBACK_SECOND = ErrorIgnoreLambda(1)

        @JvmField
        val CALLBACK_THIRD = ErrorIgnoreLambda(2)
    }

    override fun invoke(e: Exception) {
    }
}
