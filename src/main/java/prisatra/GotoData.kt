/*
 * Value carried in goto and register channel messages: the source, the raw data string and an id.
 */
package prisatra

data class GotoData(
        val source: GotoSource, val rawData: String, val id: String
    )
