/*
 * Provides shared error callbacks for listener broadcasts. invoke only casts its argument to
 * Exception and then drops it, so an Exception is discarded, while any other argument throws
 * ClassCastException. The listener methods in this package each pass their own instance.
 */
package observers

import kotlin.jvm.internal.Lambda

class ErrorIgnoringCallback(arity: Int, val kind: Int) : Lambda<Unit>(arity), (Any?) -> Unit {

    override fun invoke(error: Any?) {
        (error as Exception)
    }

    companion object {
        val handler0: ErrorIgnoringCallback = ErrorIgnoringCallback(1, 0)
        val handler1: ErrorIgnoringCallback = ErrorIgnoringCallback(1, 1)
        val handler2: ErrorIgnoringCallback = ErrorIgnoringCallback(1, 2)
        val handler3: ErrorIgnoringCallback = ErrorIgnoringCallback(1, 3)
        val handler4: ErrorIgnoringCallback = ErrorIgnoringCallback(1, 4)
        val handler5: ErrorIgnoringCallback = ErrorIgnoringCallback(1, 5)
        val handler6: ErrorIgnoringCallback = ErrorIgnoringCallback(1, 6)
    }
}
