/*
 * Immutable custom message body with link, file name, description, two long arguments and a byte
 * payload, whose contents toString prints rather than its identity.
 */
package app.im.body

import java.util.Arrays

data class CustomMessageBody(
    val url: String?,
    val localFileName: String?,
    val srcDescription: String?,
    val arg1: Long,
    val arg2: Long,
    val data: ByteArray)
{
    override fun toString(): String {
        val rawDataString = Arrays.toString(data)
        return "SDKPhotonIMMessageCustomBody(url=$url, localFileName=$localFileName, srcDescription=$srcDescription, arg1=$arg1, arg2=$arg2, data=$rawDataString)"
    }
}
