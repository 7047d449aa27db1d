/*
 * One callable type whose behaviour is picked by kind: 0 and 1 check whether all or any sources in
 * a collection are active, 2 calls onActive and any other kind calls onInactive. An empty
 * collection gives true for kind 0 and false for kind 1.
 */
package app.observable

class StateAction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> (value as Collection<LiveSource>).all { it.active() }
            1 -> (value as Collection<LiveSource>).any { it.active() }
            2 -> (value as Observer).onActive()
            else -> (value as Observer).onInactive()
        }
    }

    companion object {
        val ALL_ACTIVE = StateAction(0)
        val ANY_ACTIVE = StateAction(1)
        val ON_ACTIVE = StateAction(2)
        val ON_INACTIVE = StateAction(3)
    }
}
