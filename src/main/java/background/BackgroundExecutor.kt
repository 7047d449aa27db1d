package background

import java.util.concurrent.Executors

object BackgroundExecutor {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(task: () -> Any?) {
        executor.execute { task() }
    }
}
