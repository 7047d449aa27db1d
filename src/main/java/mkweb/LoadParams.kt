package mkweb

/** How an MK page is (re)loaded: the extra request headers sent with its URL. */
class LoadParams(@JvmField val headers: Map<String, String> = emptyMap())
