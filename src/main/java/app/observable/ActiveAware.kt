package app.observable

/** An observer that asks to be called on the main thread while [isActive] is true. */
interface ActiveAware {
    fun isActive(): Boolean
}
