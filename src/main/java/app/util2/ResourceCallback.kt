package app.util2

/** The openudid's rules and its store: which ids are valid, how two compare, and where a new one is saved. */
interface ResourceCallback {
    fun isValid(value: Any): Boolean
    fun saveOpenUdid(id: Any)
    fun isEqualStrings(a: Any, b: Any): Boolean
}
