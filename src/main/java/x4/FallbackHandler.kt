package x4

/** The fallback dependency of the config flow: it holds nothing and is only created. */
class FallbackHandler
