/*
 * Lifecycle states, each holding the StateAction sent to observers on entering it; INIT sends
 * nothing.
 */
package app.observable

enum class LifecycleState(val handler: ((Any?) -> Any?)?) {
    INIT(null),
    ON(StateAction.ON_ACTIVE),
    OFF(StateAction.ON_INACTIVE),
}
