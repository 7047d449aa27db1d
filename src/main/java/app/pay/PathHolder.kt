package app.pay

/** A file path handed to PayTask2 kind 0, which turns it into a File. */
class PathHolder(val path: String)
