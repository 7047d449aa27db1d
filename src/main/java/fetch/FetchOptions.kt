package fetch

/** Options of an ad fetch. */
class FetchOptions
