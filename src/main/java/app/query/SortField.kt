package app.query

/** One ORDER BY term of a media query: the column and its direction. */
class SortField(@JvmField val column: String, @JvmField val isAsc: Boolean)
