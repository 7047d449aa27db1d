package app.leak

import app.callback.PushPacketHandler

/** Checks the watcher's destroyed activities now, on the calling thread (the watcher's handler), as LeakCheckTask's scan does. */
fun ActivityRefWatcher.detect() {
    LeakCheckTask(null, PushPacketHandler(this), 0, 0).run()
}
