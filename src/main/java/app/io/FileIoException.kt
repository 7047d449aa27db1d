/*
 * Builds IOException messages from a source file and an optional destination, or from a message
 * with a status code appended.
 */
package app.io

import java.io.File
import java.io.IOException

open class FileIoException : IOException {
    constructor(from: File, to: File?, message: String?) : super(buildString {
        append(from.toString())
        if (to != null) append(" -> $to")
        // Kotlin's String.plus turns a null message into the text "null", so the result reads
        // "from: null".
        append(": ".plus(message))
    })
    constructor(message: String?, responseCode: Int, cause: IOException?) : super("$message, status code: $responseCode", cause)
    constructor(message: String?) : super(message)
}
