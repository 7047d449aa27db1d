package handler

/** The SDK utilities' default handler slot; kind tells the holder apart, and nothing more is asked of it. */
class DefaultHandler(@JvmField val kind: Int)
