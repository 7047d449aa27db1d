package useragent

/** What the host adds to the MK web view's user agent: its install channel and app version code. */
class UaParam(@JvmField val channel: String?, @JvmField val versionCode: Int? = null)
