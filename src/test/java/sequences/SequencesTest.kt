package sequences

import org.junit.Assert.assertEquals
import org.junit.Test

class SequencesTest {
    @Test
    fun generateMapAndZip() {
        val seq = generateSequence({ n: Int -> if (n < 5) n + 1 else null }, 1)
        assertEquals(listOf(1, 2, 3, 4, 5), seq.toList())
        assertEquals(listOf(2, 4), seq.mapNotNull { if (it % 2 == 0) it else null }.toList())
        assertEquals(listOf(3, 5, 7, 9), seq.zipWithNext { a, b -> a + b }.toList())
        assertEquals(emptyList<Int>(), generateSequence({ n: Int -> n }, null).toList())
    }
}
