package futureaccess

/** A future that can hand over its failure without the cost of get(): null when it did not fail. */
abstract class FailureAccessFuture {
    abstract fun tryGetFailure(): Throwable?
}
