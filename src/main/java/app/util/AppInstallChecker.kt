package app.util

object AppInstallChecker {
    /** Version code of a package directory, whose name is its version; null when it is not a number. */
    @JvmStatic
    fun parseVersion(fileName: String?): Long? = fileName?.toLongOrNull()
}
