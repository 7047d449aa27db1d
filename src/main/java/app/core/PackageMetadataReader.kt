package app.core

import app.update.AppConfig
import org.json.JSONObject
import java.io.File

/** Reads the config.json of an unpacked offline package directory. */
class PackageMetadataReader {
    /** Gives (true, config) when the file reads and parses, else (false, null). */
    fun readConfig(bid: String, baseVersion: String, path: String, verify: Boolean, extra: Any?): Pair<Boolean, AppConfig?> =
        runCatching {
            val json = JSONObject(File(path, "config.json").readText())
            val config = AppConfig()
            config.version = json.optLong("version")
            config.url = json.optString("url")
            Pair(true, config)
        }.getOrDefault(Pair(false, null))
}
