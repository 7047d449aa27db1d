package loading

import loader.Loader
import java.io.File

/** The engine's default loader: reads a script from a file path. */
class DefaultLoader : Loader {
    override fun load(url: String): String? = File(url).takeIf { it.isFile }?.readText()
}
