package sink

/** Log sink that writes to a file. */
class FileSink
