/*
 * Holds a video message's values: url, localFileName, srcDescription and coverURL may be null,
 * while mediaTime, localMediaPlayed and whRatio may not.
 */
package app.im.body

data class VideoMessageBody (
    val url:String?,
    val localFileName:String?,
    val srcDescription:String?,
    val mediaTime:Long,
    val localMediaPlayed:Boolean,
    val coverURL:String?,
    val whRatio:Double
) {
    override fun toString(): String =
        "SDKPhotonIMMessageVideoBody(url=$url, localFileName=$localFileName, srcDescription=$srcDescription" +
            ", mediaTime=$mediaTime, localMediaPlayed=$localMediaPlayed, coverURL=$coverURL, whRatio=$whRatio)"
}
