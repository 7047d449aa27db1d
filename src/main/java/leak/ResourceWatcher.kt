package leak

import android.content.Context

/** Leak watcher state: the context whose cache holds the retry repository. */
class ResourceWatcher(val context: Context)
