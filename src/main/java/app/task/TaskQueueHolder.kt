package app.task

/** A holder of the app's task queue, implemented by the service adapter. */
interface TaskQueueHolder
