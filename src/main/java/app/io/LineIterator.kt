/*
 * Adapts a BufferedReader into a String iterator by reading one line ahead in hasNext and caching
 * it in nextLine until next takes it.
 */
package app.io

import app.collections.IterableWrapper

import java.io.BufferedReader
import java.util.NoSuchElementException

class LineIterator(@JvmField val source: IterableWrapper) : Iterator<String> {
    @JvmField var nextLine: String? = null
    @JvmField var eof = false

    override operator fun hasNext(): Boolean {
        if (null == nextLine && !eof) {
            // The source's reader must be a BufferedReader, or this cast throws.
            nextLine = (source.reader as BufferedReader).readLine()
            // Once readLine returns null, eof blocks any further reads, so hasNext keeps returning
            // false.
            if (nextLine == null) eof = true
        }
        return nextLine != null
    }

    override operator fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val result = nextLine; nextLine = null; return result!!
    }
}
