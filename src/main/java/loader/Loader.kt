package loader

/** Loads a worker script by its url. */
interface Loader {
    fun load(url: String): String?
}
