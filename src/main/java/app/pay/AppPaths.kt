package app.pay

import java.io.File
import params.PhUtil

/** Where the offline packages live: [cacheDir] holds their download, unzip, backup and version folders. */
class AppPaths(@JvmField val cacheDir: File) {
    constructor(params: PhUtil, rootPath: String, extra: Map<String, String>) : this(File(rootPath))
}
