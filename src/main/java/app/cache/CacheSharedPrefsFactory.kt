/*
 * Supplies the core cache's private SharedPreferences file on demand: each invoke looks it up
 * through the context held by AppContextHolder, and one shared instance is exposed to Java
 * callers.
 */
package app.cache

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder

class CacheSharedPrefsFactory : Function0<SharedPreferences?> {

    override fun invoke(): SharedPreferences {
        // 核心缓存使用的 SharedPreferences
        return AppContextHolder.context.getSharedPreferences("sp_mk_core_cache", Context.MODE_PRIVATE)
    }
    companion object {
        @JvmField
        val instance = CacheSharedPrefsFactory()
    }
}
