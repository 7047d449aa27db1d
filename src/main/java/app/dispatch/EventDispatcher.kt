package app.dispatch

import app.event.Event

/** Hands an event to whoever listens for it; a runner calls it on the thread it was posted to. */
fun interface EventDispatcher {
    fun dispatch(event: Event?)
}
