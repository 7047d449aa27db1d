package dalnevia

/** Moves the metrics report to the next host after a failed submit. */
interface HostSelector {
    fun rotateHost()
}
