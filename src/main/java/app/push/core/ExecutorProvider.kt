package app.push.core

import cb.P_2
import cb.t_2
import java.util.concurrent.ScheduledExecutorService

abstract class ExecutorProvider {
    companion object {
        val schedulerHolder: Lazy<Any?> = lazy(LazyProvider.defaultConfig)

        fun getScheduler(): t_2 = schedulerHolder.value as t_2

        fun getExecutor(): cb.P_2 {
            val reportType = GotoError.reportType.value as ReportType
            // Locking the shared ReportType makes the executor check and dispatcher swap atomic,
            // so concurrent callers never build two dispatchers for one executor.
            synchronized(reportType) {
                val type = reportType.executorType
                // An executorType of -1 selects the dedicated isolated executor instead of
                // ThreadUtils.
                val executor: ScheduledExecutorService = if (type != -1) {
                    ThreadUtils._getExecutor(type)
                } else {
                    ConversationDataA.isolatedExecutor.value as ScheduledExecutorService
                }
                // Rebuild the dispatcher only when the underlying executor changed
                if (reportType.executor != executor) {
                    reportType.executor = executor
                    reportType.dispatcher = P_2(MessageSender(executor))
                }
                return reportType.dispatcher ?: throw IllegalStateException("Executor=${reportType.reportTask} init failed")
            }
        }
    }
}
