/*
 * Download outcome: the success flag, with a file path that may be null.
 */
package jallavo.flutter

data class SDKXEngineDownloadResourceResult(
    val filePath: String?,
    val success: Boolean
)
