package app.container

import java.lang.ref.WeakReference

/**
 * The page containers that show Flutter pages, held weakly.
 */
object ListenerRegistry {
    @JvmField
    val containers: MutableList<WeakReference<ContainerItem>> = mutableListOf()

    /** The live container with this unique id, or null. */
    fun find(uniqueId: String): ContainerItem? = containers.firstOrNull { it.get()?.uniqueId() == uniqueId }?.get()
}
