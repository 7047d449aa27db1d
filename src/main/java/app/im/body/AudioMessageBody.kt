/*
 * Immutable audio message body holding link, local file name, description, media time and a played
 * flag, with a readable toString.
 */
package app.im.body

data class AudioMessageBody(
    val url: String?,
    val localFileName: String?,
    val srcDescription: String?,
    val mediaTime: Long,
    val localMediaPlayed: Boolean)
{
    override fun toString(): String {
        return "SDKPhotonIMMessageAudioBody(url=$url, localFileName=$localFileName, srcDescription=$srcDescription, mediaTime=$mediaTime, localMediaPlayed=$localMediaPlayed)"
    }
}
