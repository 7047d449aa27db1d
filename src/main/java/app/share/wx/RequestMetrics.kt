package app.share.wx

import android.content.Context

/** What a share request needs from its host: a context and the lookup of Flutter assets by path. */
class RequestMetrics(val context: Context, val dispatcher: (String) -> Any)
