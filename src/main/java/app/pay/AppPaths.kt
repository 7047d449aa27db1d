package app.pay

import java.io.File

/** Where the offline packages live: [cacheDir] holds their download, unzip, backup and version folders. */
class AppPaths(@JvmField val cacheDir: File)
