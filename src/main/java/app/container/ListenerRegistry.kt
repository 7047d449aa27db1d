package app.container

import java.lang.ref.WeakReference

/**
 * The page containers that show Flutter pages, held weakly.
 */
object ListenerRegistry {
    @JvmField
    val containers: MutableList<WeakReference<ContainerItem>> = mutableListOf()
}
