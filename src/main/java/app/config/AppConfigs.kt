package app.config

import app.downloader.DefaultDownloader
import com.normelix.common.file.FileUtil
import java.io.File

/** The MK files' root and folders under it, and the resource downloader. */
object AppConfigs {
    @JvmField
    var downloader: DefaultDownloader? = DefaultDownloader()

    @JvmStatic
    fun getRootFile(): File? = FileUtil.getRootDir()

    @JvmStatic
    fun getDir(name: String): File? = getRootFile()?.let { File(it, name) }

    /** The folder the MK web cache files are stored under. */
    @JvmStatic
    fun getCacheDir(): File? = FileUtil.getStorageDir()

    @JvmStatic
    fun makeDirs(dir: File?) {
        dir?.mkdirs()
    }
}
