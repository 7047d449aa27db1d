package core

import android.content.Context

/** The performance reporter's setup: the app's context and the app id its reports carry. */
class AppContextHolder private constructor() {
    val context: Context
        get() = app.context.AppContextHolder.context

    @JvmField
    var appId: String? = null

    companion object {
        @JvmField
        val instance = AppContextHolder()
    }
}
