/*
 * Pairs a send's success flag with an optional ImPayload error.
 */
package app.im.body


data class MessageSendResult(
    val success:Boolean,
    val error: ImPayload?
) {
    override fun toString(): String =
        "SDKPhotonIMMessageSendResult(success=$success, error=$error)"
}
