package app.worker

import app.model.ResultModel
import app.repository.Repository
import java.util.concurrent.Callable

/** A deferred job whose result is taken by call(). Kind 4 submits a request through [repository]. */
class CallableJob(private val value: Any?, private val kind: Int, private val repository: Repository? = null) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        4 -> (repository ?: throw IllegalStateException("no repository")).submit(value as ResultModel)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
