package flow.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ContextPreservingCollectorTest {
    @Test
    fun emitsEachValueDownstream() = runBlocking {
        val got = mutableListOf<Any?>()
        @Suppress("UNCHECKED_CAST")
        val collector = ContextPreservingCollector(FlowCollector<Any?> { got.add(it) }, coroutineContext) as FlowCollector<Int>
        flowOf(1, 2, 3).collect(collector)
        assertEquals(listOf(1, 2, 3), got)
    }
}
