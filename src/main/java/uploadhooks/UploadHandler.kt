package uploadhooks

/** The upload hook of a log-file set; kind 6 is MULog's. */
class UploadHandler(val kind: Int)
