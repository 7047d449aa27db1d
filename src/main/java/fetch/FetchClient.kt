package fetch

/** Loads ads for a slot. */
interface FetchClient
