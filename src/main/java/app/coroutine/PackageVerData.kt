/*
 * Keeps visit records keyed by version code as a string, in insertion order, with a last-update
 * time.
 */
package app.coroutine

data class PackageVerData(
    val fullVers: LinkedHashMap<String, PackageVerRecord> = LinkedHashMap(),
    var lastUpdateT: Long = 0L
) {
    override fun hashCode(): Int = lastUpdateT.hashCode() * 31 + fullVers.hashCode()

    override fun toString(): String =
        "FepPackageRecordBaseVerData(lastUpdateT=$lastUpdateT, fullVers=$fullVers)"
}
