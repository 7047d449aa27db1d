package app.check

/** Offline-package module: decides whether a package may serve a page. */
class PackageChecker {
    /** (true, "") when [bid] is named and its switch is on, else (false, the reason). */
    fun check(bid: String?, source: String?, extra: String, enabled: Boolean): Pair<Boolean, String> = when {
        bid.isNullOrBlank() -> Pair(false, "bid is empty")
        !enabled -> Pair(false, "bid $bid is disabled")
        else -> Pair(true, "")
    }
}
