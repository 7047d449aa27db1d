package reporting

import android.util.Log

/** Reports an error the MWC engine caught and went on from. */
object ErrorReporter {
    @JvmStatic
    fun report(error: Throwable) {
        Log.e("MWCEngine", "caught", error)
    }
}
