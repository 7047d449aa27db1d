/*
 * A zero-argument function whose result depends on kind: 0 builds ResourceValueCache(100, 3), and
 * any other value builds ResourceValueCache(100, 4).
 */
package app.display

import app.lifecycle.watch.ResourceValueCache

class MetricsInitializer(val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> ResourceValueCache(100, 3)
        else -> ResourceValueCache(100, 4)
    }

    companion object {
        val layoutThree = MetricsInitializer(0)
        val layoutFour = MetricsInitializer(1)
    }
}
