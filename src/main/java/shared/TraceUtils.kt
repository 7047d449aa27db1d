package shared

import tracefilter.StackFilter
import java.util.LinkedList

/**
 * Turns method beats into a call stack and prints it. A beat is a long: bit 63 set on method
 * entry, bits 43-62 the method id, bits 0-42 the time in ms.
 */
object TraceUtils {
    /** One call: its method id, time spent and depth in the stack. */
    class MethodItem(@JvmField val methodId: Int, @JvmField var cost: Long, @JvmField val depth: Int) {
        override fun toString() = ".".repeat(depth) + methodId + " " + cost
    }

    private fun isIn(beat: Long) = beat ushr 63 == 1L
    private fun methodId(beat: Long) = ((beat ushr 43) and 0xFFFFF).toInt()
    private fun time(beat: Long) = beat and 0x7FFFFFFFFFFL

    /** Pairs each entry beat with its exit; with [strict], calls still open at [endTime] end there. */
    @JvmStatic
    fun structure(buffer: LongArray, result: LinkedList<Any?>, strict: Boolean, endTime: Long) {
        val open = LinkedList<Pair<Long, Int>>()
        for (beat in buffer) {
            if (isIn(beat)) {
                open.push(beat to result.size)
                result.add(MethodItem(methodId(beat), 0, open.size - 1))
            } else {
                // exits without a matching entry are dropped
                while (open.isNotEmpty()) {
                    val (inBeat, index) = open.pop()
                    (result[index] as MethodItem).cost = time(beat) - time(inBeat)
                    if (methodId(inBeat) == methodId(beat)) break
                }
            }
        }
        if (strict) {
            for ((inBeat, index) in open) (result[index] as MethodItem).cost = endTime - time(inBeat)
        }
    }

    /** Keeps the filter's count of costliest calls, in stack order. */
    @JvmStatic
    fun trim(stack: LinkedList<Any?>, filter: StackFilter) {
        if (stack.size <= filter.maxCount) return
        val kept = stack.sortedByDescending { (it as MethodItem).cost }.take(filter.maxCount).toSet()
        stack.retainAll(kept)
    }

    /** Prints the stack into both builders; returns the time of its top-level calls. */
    @JvmStatic
    fun buildStack(stack: List<Any?>, logcat: StringBuilder, output: StringBuilder): Long {
        var total = 0L
        for (item in stack) {
            item as MethodItem
            if (item.depth == 0) total += item.cost
            logcat.append(item).append('\n')
            output.append("|*\t\t").append(item).append('\n')
        }
        return total
    }

    /** The ids of the calls that took at least 30 % of [cost], deepest first, joined by "|". */
    @JvmStatic
    fun getStackKey(stack: List<Any?>, cost: Long): String =
        stack.map { it as MethodItem }.filter { it.cost >= cost * 0.3 }
            .sortedByDescending { it.depth }.joinToString("|") { it.methodId.toString() }
}
