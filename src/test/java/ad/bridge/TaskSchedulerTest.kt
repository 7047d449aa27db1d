package ad.bridge

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskSchedulerTest {

    @Test
    fun submittedTasksRunInOrderOnTheProcessorThread() {
        val ran = ArrayList<String>()
        val done = CountDownLatch(2)
        val scheduler = TaskScheduler(1)
        for (name in listOf("first", "second")) {
            scheduler.submit(object : Task() {
                override fun run() {
                    ran.add(name + "@" + Thread.currentThread().name)
                    done.countDown()
                }
            })
        }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("first@PackageProcessor", "second@PackageProcessor"), ran)
    }
}
