package mk

/** Placeholders that stand for a backslash while a bridge result is URL-encoded; each passes the encoding unchanged. */
object MKUtils {
    @JvmField
    val escapeSequences = arrayOf(
        "__mk_bs_0__", "__mk_bs_1__", "__mk_bs_2__", "__mk_bs_3__", "__mk_bs_4__",
        "__mk_bs_5__", "__mk_bs_6__", "__mk_bs_7__", "__mk_bs_8__", "__mk_bs_9__"
    )
}
