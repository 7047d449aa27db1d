package mmfileconfig

import com.mm.mmfile.core.FileWriteConfig

/** One log-file set for the MMFile writer: how it is written, when uploaded, which businesses log to it. */
class FileConfigEntry {
    var matcher: FileMatcher? = null
    var writeConfig: FileWriteConfig? = null
    var businesses: Array<String>? = null
}
