package core

/** How the enhance JS SDK is loaded into pages. */
enum class LoadMode {
    NORMAL
}
