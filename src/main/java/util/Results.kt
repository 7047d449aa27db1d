package util

/** A pay result: its status code and message. */
class Results(@JvmField val code: Int, @JvmField val message: String) {
    companion object {
        const val CANCEL = 6001

        @JvmStatic
        fun cancelResult() = Results(CANCEL, "cancel")
    }
}
