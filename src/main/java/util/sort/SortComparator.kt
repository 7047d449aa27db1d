/*
 * Orders values in a way chosen by sortKind, with one branch for each kind. Each branch casts both
 * arguments to the type it expects, so other types throw ClassCastException. Kinds 2, 3, 4, 5, 8
 * and 11 swap the arguments to sort in descending order. Kinds 3 and 4 match, as do 7 and 12.
 * Unlisted kinds fall through to a structural comparison of nulls, lists, sets, maps, byte arrays
 * and comparables.
 */
package util.sort

import android.util.Size
import app.coroutine.PackageVerRecord
import java.io.File
import java.util.Comparator
import java.util.TreeSet
import kotlin.comparisons.compareValues
import model.UnorderedItem
import ordering.DeepCompare
import pairs.KeyValuePair
import scoring.ScoredItem
import strings.StringUtils
import tasks.PendingTask

/** Comparator whose ordering is chosen by [sortKind]. */
class SortComparator(val sortKind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        return when (sortKind) {
            // compareValues ranks a null lastVisitT before any non-null one.
            0  -> compareValues(
                (a as PackageVerRecord).lastVisitT,
                (b as PackageVerRecord).lastVisitT
            )

            // All items compare as equal.
            1 -> {
                // The casts still run, so a wrong type throws even though the result is fixed.
                a as UnorderedItem
                b as UnorderedItem
                0
            }

            // Larger keys come first, so keys 9 and 5 sort as 9, 5. Because of toLong, 2.7 and 2.2
            // compare equal.
            2 -> ((b as KeyValuePair<*, *>).key as Number).toLong()
                .compareTo(((a as KeyValuePair<*, *>).key as Number).toLong())


            // Largest extracted number first; a name for which extractNumber returns null ranks as
            // 0.
            3 -> (StringUtils.extractNumber((b as File).name) ?: 0L)
                .compareTo(StringUtils.extractNumber((a as File).name) ?: 0L)

            4 -> (StringUtils.extractNumber((b as File).name) ?: 0L)
                .compareTo(StringUtils.extractNumber((a as File).name) ?: 0L)

            // Higher priority sorts first.
            5 -> compareValues((b as PendingTask).priority(), (a as PendingTask).priority())


            6 -> {

                (a as Comparable<Any?>).compareTo(b as Comparable<*>?)



            }
            // Oldest modification time first.
            7 -> {
                (a as File).lastModified().compareTo((b as File).lastModified())

            }

            8 -> {
                val first = a as ScoredItem
                val second = b as ScoredItem
                // Descending by (count + 1) * weight, so a zero count still ranks by weight. For
                // example, count 0 and weight 5 gives 5, which sorts ahead of count 1 and weight
                // 2, which gives 4.
                Integer.compare((second.count + 1) * second.weight, (first.count + 1) * first.weight)

            }
            9 -> {
                (a as String).compareTo(b as String)

            }
            10 -> {
                val sizeA = a as Size;
                val sizeB = b as Size;

                // Widths are widened to Long before multiplying so large areas stay exact. Then
                // signum reduces the difference to -1, 0 or 1. For example, 1920x1080 (2073600)
                // against 1280x720 (921600) gives 1.
                return java.lang.Long.signum(
                    sizeA.width.toLong() * sizeA.height - sizeB.width.toLong() * sizeB.height
                )

            }
            11 -> {
                (b as File).lastModified()
                    .compareTo((a as File).lastModified())
            }
            12 -> {
                (a as File).lastModified()
                    .compareTo((b as File).lastModified())
            }
           else -> {
                // Deep comparison: nulls first, then lists, sets, maps, byte arrays and comparables.
                var cmp = 0
                if (!(a == null && b == null)) {
                    // The preset -1 makes a null a sort before a non-null b.
                    cmp = -1
                    if (a != null) {
                        if (b == null) return 1
                        // The branch is chosen by a's type alone; b is cast to match and throws if
                        // it differs.
                        if (a is List<*>) {
                            return DeepCompare.compareLists(a, b as List<*>)
                        }
                        if (a is Set<*>) {
                            val setA = a
                            val setB = b as Set<*>
                            cmp = DeepCompare.compareInts(setA.size, setB.size)
                            if (cmp == 0) {
                                // Sorted copies give equal-size sets a fixed element order before
                                // they are compared pair by pair. Elements that elementComparator
                                // treats as equal collapse into one.
                                val sortedSetA = TreeSet<Any?>(DeepCompare.elementComparator)
                                sortedSetA.addAll(setA)
                                val sortedSetB = TreeSet<Any?>(DeepCompare.elementComparator)
                                sortedSetB.addAll(setB)

                                val iA = sortedSetA.iterator()
                                val iB = sortedSetB.iterator()
                                while (iA.hasNext() && iB.hasNext()) {
                                    val result = DeepCompare.elementComparator.compare(iA.next(), iB.next())
                                    if (result != 0) {
                                        return result
                                    }
                                }
                            }
                            // This is the size comparison, or 0 when every compared pair matched.
                            return cmp
                        }
                        if (a is Map<*, *>) {
                            return DeepCompare.compareMaps(a, b as Map<*, *>)
                        }
                        if (a is ByteArray) {
                            val byteA = a as ByteArray
                            val byteB = b as ByteArray
                            cmp = DeepCompare.compareInts(byteA.size, byteB.size)
                            if (cmp != 0) {
                                return cmp
                            }
                            // Equal-length arrays are compared as signed bytes, so -1 sorts before
                            // 1. The first difference decides.
                            for ((i, value) in byteA.withIndex()) {
                                val left = value
                                val right = byteB[i]
                                cmp = if (left < right) -1 else if (right < left) 1 else 0

                                if (cmp != 0) {
                                    return cmp
                                }
                            }
                            return cmp
                        }

                        return (a as Comparable<Any?>).compareTo(b as Comparable<*>)
                    }
                }
                // Reached only when both arguments are null, giving 0.
                cmp
            }
        }
    }
}
