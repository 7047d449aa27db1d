package mmfileconfig

import uploadhooks.UploadHandler

/** When the log files of an entry are handed to [handler]: every [intervalSeconds], if [enabled]. */
class FileMatcher {
    var handler: UploadHandler? = null
    var enabled = false
    var intervalSeconds = 0
}
