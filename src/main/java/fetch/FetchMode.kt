package fetch

/** How an ad fetch runs. */
enum class FetchMode { DEFAULT }
