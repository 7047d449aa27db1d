/*
 * Immutable file message body holding link, local file name, description, hash algorithm, hash
 * string and size, with a readable toString.
 */
package app.im.body

data class FileMessageBody(
    val url: String?,
    val localFileName: String?,
    val srcDescription: String?,
    val hashAlgType: HashAlgorithm,
    val fileHash: String?,
    val fileSize: Long)
{
    override fun toString(): String {
        return "SDKPhotonIMMessageFileBody(url=$url, localFileName=$localFileName, srcDescription=$srcDescription, hashAlgType=$hashAlgType, fileHash=$fileHash, fileSize=${fileSize})"
    }
}
