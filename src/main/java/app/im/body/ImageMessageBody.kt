/*
 * Immutable image message body holding link, local file name, description, thumbnail link, the
 * whRatio value and a played flag, with readable toString.
 */
package app.im.body

data class ImageMessageBody(
    val url: String?,
    val localFileName: String?,
    val srcDescription: String?,
    val thumbURL: String?,
    val whRatio: Double,
    val localMediaPlayed: Boolean)
{
    override fun toString(): String {
        return "SDKPhotonIMMessageImageBody(url=$url, localFileName=$localFileName, srcDescription=$srcDescription, thumbURL=$thumbURL, whRatio=$whRatio, localMediaPlayed=$localMediaPlayed)"
    }
}
