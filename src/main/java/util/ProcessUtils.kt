package util

import java.io.File

/** Scheduling values of a process and a printable main-thread stack. */
object ProcessUtils {
    /** [priority, nice] from /proc/<pid>/stat (fields 18 and 19), zeros when unreadable. */
    @JvmStatic
    fun getPriorityNice(pid: Int): IntArray {
        val result = IntArray(2)
        try {
            val stat = File("/proc/$pid/stat").readText()
            // the command name in parentheses may hold spaces, so count fields after it
            val fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ")
            result[0] = fields[15].toInt()
            result[1] = fields[16].toInt()
        } catch (e: Exception) {
            // left at 0
        }
        return result
    }

    /** At most [max] frames, each on its own line after [prefix]. */
    @JvmStatic
    fun formatStack(stack: Array<StackTraceElement>, prefix: String, max: Int): String {
        val sb = StringBuilder()
        for (element in stack.take(max)) {
            sb.append(prefix).append("at ").append(element).append('\n')
        }
        return sb.toString()
    }
}
