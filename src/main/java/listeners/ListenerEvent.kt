package listeners

/** An event handed to a listener function (TaskRunnable kind 2). */
open class ListenerEvent
