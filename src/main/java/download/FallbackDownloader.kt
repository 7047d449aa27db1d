package download

/** The downloader of offline web resources used when the host supplies none; kind tells the slot apart. */
class FallbackDownloader(@JvmField val kind: Int) : Downloader
