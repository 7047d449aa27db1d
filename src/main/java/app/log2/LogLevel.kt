package app.log2

/** Kinds of page log lines, by the name written into each line. */
enum class LogLevel(val typeName: String) {
    WEB_ERROR("web_error"),
    CONSOLE_ERROR("console_error"),
    CONSOLE_MESSAGE("console_message")
}
