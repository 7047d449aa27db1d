package callback

import java.io.Serializable

/** Where a query's outcome goes: its result, or a named follow-up call with parameters. */
interface MetadataReader {
    fun onResult(serializable: Serializable?)

    fun execute(name: String, params: HashMap<*, *>?)
}
