package tasks

/** Queue of the MWC engine's deferred tasks. */
interface TaskQueue
