package app.observable

/** A source that is active or not and tells its observers when that changes. */
interface LiveSource {
    fun subscribe(value: Observer)

    fun active(): Boolean
}
