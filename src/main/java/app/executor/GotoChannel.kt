package app.executor

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor

/** Makes the schedulers of [SchedulerHolder]: one thread each, the first two at high priority. */
enum class GotoChannel(private val namePrefix: Int) : () -> ScheduledExecutorService {
    PRIMARY(2), SECONDARY(3), TERTIARY(4);

    override fun invoke(): ScheduledExecutorService =
        TunableScheduledExecutor(1, PriorityThreadFactory(namePrefix, 0), ThreadPoolExecutor.AbortPolicy())
}
