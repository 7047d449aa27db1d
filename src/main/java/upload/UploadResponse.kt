package upload

/**
 * The MULog upload server's answer: [code] 0 is success, 600 asks for the upload to be rescheduled
 * after [retryDelay] seconds; any other code retries after the default delay.
 */
class UploadResponse(@JvmField var code: Int = 0, @JvmField var retryDelay: Int = 0)
