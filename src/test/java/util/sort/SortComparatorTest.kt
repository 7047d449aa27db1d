package util.sort

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class SortComparatorTest {
    @Test
    fun newestVersionDirectoryFirst() {
        val dirs = listOf(File("1700"), File("v"), File("1800_b"))
        assertEquals(listOf("1800_b", "1700", "v"), dirs.sortedWith(SortComparator(3)).map { it.name })
    }

    @Test
    fun deepCompareOrdersNullsSizesThenElements() {
        val deep = SortComparator(-1)
        assertEquals(-1, deep.compare(null, listOf(1)))
        assertEquals(-1, deep.compare(listOf(9), listOf(1, 2)))
        assertEquals(1, deep.compare(setOf(3, 1), setOf(1, 2)))
        assertEquals(-1, deep.compare(mapOf("a" to 1), mapOf("a" to 2)))
        assertEquals(1, deep.compare(byteArrayOf(1, 5), byteArrayOf(1, 4)))
    }
}
