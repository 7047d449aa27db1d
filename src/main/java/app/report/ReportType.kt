package app.report

import org.json.JSONArray
import java.io.File

/** A request for the request queue: the business id and page it is for, its type (2: web view update check) and its delay. */
class ReportType {
    @JvmField
    var bid: String? = null

    @JvmField
    var url: String? = null

    @JvmField
    var type = 0

    @JvmField
    var delayMs = 0L

    /** Summaries of files for the device report. */
    companion object {
        /** The names of the directory's entries, as a JSON array. */
        @JvmStatic
        fun summarize(dir: File): String = JSONArray(dir.list()?.sorted() ?: emptyList<String>()).toString()
    }
}
