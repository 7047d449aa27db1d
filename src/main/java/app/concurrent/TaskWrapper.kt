package app.concurrent

/** How a pool thread runs its tasks: strictNetwork makes network access on the thread fatal. */
class TaskWrapper(@JvmField val strictNetwork: Boolean)
