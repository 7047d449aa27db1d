package app.lookup

import app.repository.Repository
import java.util.concurrent.Callable

/** Looks [key] up in [repository] with the given [kind] when a subscription runs. */
class LookupCallable(private val key: String, private val kind: Int, private val repository: Repository?) : Callable<String> {
    override fun call(): String =
        (repository ?: throw IllegalStateException("no repository")).lookup(key, kind)
}
