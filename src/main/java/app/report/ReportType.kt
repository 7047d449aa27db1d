package app.report

import org.json.JSONArray
import java.io.File

/** Summaries of files for the device report. */
object ReportType {
    /** The names of the directory's entries, as a JSON array. */
    @JvmStatic
    fun summarize(dir: File): String = JSONArray(dir.list()?.sorted() ?: emptyList<String>()).toString()
}
