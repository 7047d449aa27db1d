package app.install

import android.util.Log
import java.io.File
import java.util.zip.ZipFile

/** Offline-package module: unpacks a downloaded package archive into its version folder. */
class PackageInstaller {
    /** Extracts [zipPath] into [targetDir]; false when the archive cannot be read or an entry leaves the folder. */
    fun install(zipPath: String, targetDir: String, params: Map<String, String>): Boolean = runCatching {
        val root = File(targetDir).canonicalFile
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries()) {
                val out = File(root, entry.name).canonicalFile
                if (out != root && !out.path.startsWith(root.path + File.separator)) return@runCatching false
                if (entry.isDirectory) { out.mkdirs(); continue }
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        }
        true
    }.onFailure { Log.e("PackageInstaller", "install $params failed", it) }.getOrDefault(false)
}
