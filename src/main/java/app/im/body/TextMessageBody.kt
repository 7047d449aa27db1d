/*
 * Holds a text message's nullable fields; toString prints them under a different type name than
 * the class.
 */
package app.im.body

data class TextMessageBody (
    val url:String?,
    val localFileName:String?,
    val srcDescription:String?,
    val text:String?
) {
    override fun toString(): String =
        "SDKPhotonIMMessageTextBody(url=$url, localFileName=$localFileName, srcDescription=$srcDescription, text=$text)"
}
