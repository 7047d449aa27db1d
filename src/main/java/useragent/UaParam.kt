package useragent

/** What the host adds to the MK web view's user agent: its install channel. */
class UaParam(@JvmField val channel: String?)
