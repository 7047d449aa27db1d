package mediafilter

/** A time range of assets to pick, from [min] to [max]; [ignore] turns the range off. */
data class DurationFilter(val min: Long, val max: Long, val ignore: Boolean)
