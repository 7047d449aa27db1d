package app.engine

import app.request.SubscriberNode
import java.util.concurrent.Executor

/** A subscriber with the executor its callback runs on; two keys are equal when the subscriber is. */
class SubscriberKey(@JvmField val node: SubscriberNode, @JvmField val executor: Executor) {
    override fun equals(other: Any?): Boolean = other is SubscriberKey && other.node === node

    override fun hashCode(): Int = node.hashCode()
}
