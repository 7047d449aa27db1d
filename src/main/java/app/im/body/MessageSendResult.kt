package app.im.body

import app.push2.MessageSender

data class MessageSendResult(
    val success:Boolean,
    val error: MessageSender?
) {
    /**
     * This prints under the SDKPhotonIMMessageSendResult label instead of the class name.
     */
    override fun toString(): String =
        "SDKPhotonIMMessageSendResult(success=$success, error=$error)"
}
