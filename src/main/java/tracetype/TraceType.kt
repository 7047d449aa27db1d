package tracetype

/** The kind of a trace issue. */
enum class TraceType {
    ANR
}
