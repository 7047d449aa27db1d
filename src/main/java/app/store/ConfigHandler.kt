package app.store

import app.resource.ResourceConfig

/** Takes a resource config that arrived for a connection. */
fun interface ConfigHandler {
    fun handleMessage(config: ResourceConfig?)
}
