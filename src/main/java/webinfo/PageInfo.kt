package webinfo

/** The url and business id of the page a bridge serves (PushTask kind 6 fills it). */
class PageInfo {
    @JvmField
    var url: String? = null

    @JvmField
    var bid: String? = null
}
