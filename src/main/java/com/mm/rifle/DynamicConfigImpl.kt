/*
 * Answers settings lookups with the caller's default for every key and type, except three boolean
 * IO-monitoring keys that always return false.
 */
package com.mm.rifle

import app.settings.SettingsReader

object DynamicConfigImpl : SettingsReader {

    override fun get(key: String, defaultValue: Boolean): Boolean {
        // Keys are matched exactly as whole strings; any other key, including one differing only
        // in case, falls through to defaultValue.
        when (key) {
            // 关闭以下文件IO监控
            "clicfg_matrix_io_file_io_main_thread_enable" -> return false
            "clicfg_matrix_io_repeated_read_enable" -> return false
            "clicfg_matrix_io_small_buffer_enable" -> return false

            else -> return defaultValue
        }
    }

    override fun get(key: String, defaultValue: Int): Int {
        return defaultValue
    }

    override fun get(key: String, defaultValue: Long): Long {
        return defaultValue
    }

    override fun get(key: String, defaultValue: String?): String? {
        return defaultValue
    }

    fun get(key: String, defaultValue: Float): Float {
        return defaultValue
    }
}
