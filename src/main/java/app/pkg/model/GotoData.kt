package app.pkg.model

/** Key of an offline package entry: its business id, base version and the tag of its files. */
data class GotoData(val bid: String, val baseVersion: String, val tag: String?)
