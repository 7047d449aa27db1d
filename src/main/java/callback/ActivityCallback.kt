package callback

import app.cache.MultiHandler
import listeners.ListenerHolder

/** Kind 6: the H5 pay page's retain dialog was answered "give up", so the page closes (MultiHandler kind 6). */
class ActivityCallback(target: Any, kind: Int) : ListenerHolder by MultiHandler(target, kind)
