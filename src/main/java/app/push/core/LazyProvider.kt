/*
 * Supplies values for lazy delegates: each companion instance carries a type code, and invoke
 * builds the value that code selects. Codes 0 to 5 create ReportType records pairing a name with
 * an executor type, 6 gives Dispatchers.Default, 7 MainConfig.instance, 8 a scheduled executor on
 * named isolated threads, and 9 to 11 reflection handles for looking inside a FutureTask.
 */
package app.push.core

import app.executor.TunableScheduledExecutor
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda

/**
 * Arity 0 matches the no-argument Function0 that lazy expects; type picks the branch in invoke.
 */
class LazyProvider(arity: Int, val type: Int) : Lambda<Any?>(arity), Function0<Any?> {
    companion object {
        val innerType = LazyProvider(0, 0)
        val isolatedType = LazyProvider(0, 1)
        val rightNowLocalType = LazyProvider(0, 2)
        val messageType = LazyProvider(0, 3)
        val statisticsType = LazyProvider(0, 4)
        val rightNowType = LazyProvider(0, 5)
        val defaultConfig = LazyProvider(0, 6)
        val mainConfig = LazyProvider(0, 7)
        val executorService = LazyProvider(0, 8)
        val taskField = LazyProvider(0, 9)
        val callableClass = LazyProvider(0, 10)
        val taskFieldLookup = LazyProvider(0, 11)
    }

    override fun invoke(): Any? {
        return when (type) {
            0 -> ReportType("TYPE_INNER", 1)
            // An executor type of -1 is what getExecutor treats as the isolated executor rather
            // than a ThreadPoolManager pool.
            1 -> ReportType("TYPE_ISOLATED", -1)
            2 -> ReportType("TYPE_RIGHT_NOW_LOCAL", 3)
            3 -> ReportType("TYPE_MESSAGE", 4)
            4 -> ReportType("TYPE_STATISTICS", 5)
            5 -> ReportType("TYPE_RIGHT_NOW", 2)
            6 -> Dispatchers.Default
            7 -> MainConfig.instance
            // Threads come from NamedThreadFactory, and rejected tasks go to
            // RejectionPolicy.DISCARD, which ignores them.
            8 -> TunableScheduledExecutor(0, 2, 10L, TimeUnit.SECONDS, NamedThreadFactory(), RejectionPolicy.DISCARD).apply {
                allowCoreThreadTimeOut(true)
            }
            // Reflective access to the callable wrapped by a FutureTask; null when unavailable
            9 -> try {
                FutureTask::class.java.getDeclaredField("callable").apply { isAccessible = true }
            } catch (e: Exception) {
                null
            }
            // Runtime class of the adapter Executors.callable wraps around a Runnable, read from a
            // throwaway adapter over NoOpRunnable.
            10 -> Executors.callable(NoOpRunnable.instance).javaClass
            // Reflective access to the runnable held by the callable adapter; null when unavailable
            else -> try {
                (MessageSender.callableClass.value as Class<*>).getDeclaredField("task").apply { isAccessible = true }
            } catch (e: Exception) {
                null
            }
        }
    }
}
