package app.platform

/** Names the platform the app runs on. */
interface PlatformProvider {
    fun getPlatform(): String
}
