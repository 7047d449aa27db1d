package retry

import java.io.File

/** Directory where leak analyses that must be tried again are kept; writers hold lock. */
class RetryRepository(val directory: File) {
    val lock = Any()
}
