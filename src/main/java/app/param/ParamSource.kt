package app.param

import android.content.Context

/** Where common request params come from: the context they are read in, and the keys sent plainly or only when fetching data. */
class ParamSource(@JvmField val context: Context?, private val keys: Array<String>, private val secureKeys: Array<String>) {
    class Config(@JvmField val keys: Array<String>, @JvmField val secureKeys: Array<String>)

    fun config() = Config(keys, secureKeys)
}
