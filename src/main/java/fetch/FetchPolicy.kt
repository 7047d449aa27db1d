package fetch

/** Caching policy of an ad fetch. */
enum class FetchPolicy { DEFAULT }
