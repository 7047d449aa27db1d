package listener

import android.content.Context

/** Listens on the tracker's element config for the app of the given context. */
class ConfigListener(@JvmField val context: Context)
