package app.worker

/** An entry that a ChannelSupport loads, links to the next one and stores. */
class PermissionHandler
