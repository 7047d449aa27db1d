/*
 * Records a config change on the given observer, under "rules" when type is 0 and "mk_config" for
 * any other type.
 */
package app.flow

import config.observer.ConfigObserver

class ConfigObserverLambda(
    val type: Int,
    val oldValue: Any?,
    val newValue: String
) : Function1<ConfigObserver, Unit> {

    override fun invoke(observer: ConfigObserver) {
        when (type) {
            0 -> observer.record(
                "rules", newValue, oldValue
            )

            else -> observer.record(
                "mk_config", newValue, oldValue
            )
        }
    }
}
