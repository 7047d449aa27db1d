package app.adloader.util

import app.push.core.MessageSender
import app.push.core.NoOpRunnable
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import kotlin.jvm.internal.Lambda

/**
 * kind picks the result. 0 gives the accessible FutureTask "callable" field, and 1 gives the class
 * of an Executors.callable adapter. Any other value gives the "task" field of MessageSender's
 * callable class. Reflection failures give null.
 */
class ReflectFieldSupplier(arity: Int, val kind: Int) : Lambda<Any?>(arity), () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> try {
                FutureTask::class.java.getDeclaredField("callable").apply { isAccessible = true }
            } catch (e: Exception) {
                null
            }
            1 -> Executors.callable(NoOpRunnable.instance).javaClass
            else -> try {
                (MessageSender.callableClass.value as Class<*>).getDeclaredField("task").apply { isAccessible = true }
            } catch (e: Exception) {
                null
            }
        }
    }

    companion object {
        val futureCallableField: ReflectFieldSupplier = ReflectFieldSupplier(0, 0)
        val executorCallableClass: ReflectFieldSupplier = ReflectFieldSupplier(0, 1)
        val futureTaskField: ReflectFieldSupplier = ReflectFieldSupplier(0, 2)
    }
}
