package tracefilter

/** How far TraceUtils.trim cuts a method stack: at most [maxCount] entries are kept. */
class StackFilter(@JvmField val maxCount: Int)
