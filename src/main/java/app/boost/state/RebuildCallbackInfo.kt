/*
 * Mutable data holder that pairs a nullable callback id with its nullable data string.
 */
package app.boost.state

data class RebuildCallbackInfo(var callbackId: String?, var data: String?) {

    override fun toString(): String {
        return "MKWebRebuildCallbackInfo(callbackId=$callbackId, data=$data)"
    }
}
