package app.util5

import java.io.File
import java.nio.file.Files
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class CacheFileFilterTest {
    @Test
    fun countsFreshFilesDeletesOldOnesAndCleansSubdirectories() {
        val dir = Files.createTempDirectory("cache").toFile()
        File(dir, "fresh").writeText("abc")
        val old = File(dir, "old").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 31L * 24 * 3600 * 1000) }
        File(dir, ".nomedia").createNewFile()
        val sub = File(dir, "sub").apply { mkdir(); File(this, "inner").writeText("y") }

        val size = Ref.LongRef()
        val count = Ref.IntRef()
        val kept = dir.listFiles(CacheFileFilter(size, count))!!.map { it.name }

        assertEquals(listOf("fresh"), kept)
        assertEquals(1, count.element)
        assertEquals(3L, size.element)
        assertFalse(old.exists())
        assertEquals(0, sub.listFiles()!!.size)
    }
}
