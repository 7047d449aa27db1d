/*
 * Holds the outcome of a chat operation: a success flag and an optional error message.
 */
package app.im.body

data class ChatResult (
  val success: Boolean
  , val errorMessage: String? = null
)
{
   override fun toString(): String {
    return "SDKPhotonIMChatResult(success=" + success + ", errorMsg=" + errorMessage +")"
  }
}
