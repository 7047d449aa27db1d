package app.collections

import app.io.LineIterator
import java.io.BufferedReader

/** The lines of a reader, read lazily once. */
class IterableWrapper(@JvmField val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = LineIterator(this)
}
