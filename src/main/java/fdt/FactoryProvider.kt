/*
 * A function object that builds a fresh instance on each call. Count 0 gives a Repository. Any
 * other count, as in mapFactory, gives a PageDataStore with an empty, insertion-ordered page map.
 */
package fdt

import app.page.PageDataStore
import app.repository.Repository
import java.util.LinkedHashMap

internal class FactoryProvider private constructor(val count: Int) :
    () -> Any {
    override fun invoke(): Any =
        when(count) {
            0 -> Repository()
            else -> PageDataStore().apply { pages = LinkedHashMap<String, List<Any>>() }
        }

    companion object {
        val sessionFactory = FactoryProvider(0)
        val mapFactory = FactoryProvider(1)
    }
}
