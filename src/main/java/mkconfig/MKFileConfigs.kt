package mkconfig

import download.Downloader
import java.io.File

/** Where the MK core keeps its files, and the downloader of offline resources. */
object MKFileConfigs {
    @JvmField var sdcardPath: String? = null
    @JvmField var sdcardDir: File? = null
    @JvmField var rootPath: String? = null
    @JvmField var offlineResDownloader: Downloader? = null
}
