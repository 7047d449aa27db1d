/*
 * Holds one bid's usage state, with per-tag version data kept in insertion order.
 */
package app.coroutine

data class PackageRecord(
    val bid: String,
    var asym: Int,
    var usedVer: Long,
    val verData: LinkedHashMap<String, PackageVerData>
) {
    override fun toString(): String =
        "FepPackageRecordData(bid=$bid, asym=$asym, usedVer=$usedVer, verData=$verData)"
}
