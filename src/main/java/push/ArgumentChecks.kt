package push

/** Preference keys of the push extras. */
object ArgumentChecks {
    @JvmStatic
    fun extraKey(key: Int): String = "extra_$key"
}
