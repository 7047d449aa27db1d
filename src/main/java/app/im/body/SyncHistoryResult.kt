/*
 * Holds a history sync outcome: a message list, an anchor string, a has-next flag, and an error
 * message and code, all nullable.
 */
package app.im.body

data class SyncHistoryResult (
  val syncMessageList: List<Any?>? = null,
  val netAnchor: String? = null,
  val haveNext: Boolean? = null,
  val errorMessage: String? = null,
  val errorCode: Long? = null
)
{
  override fun toString(): String {
    return "SDKPhotonIMSyncHistoryResult(syncMessageList=$syncMessageList, netAnchor=$netAnchor, haveNext=$haveNext, em=$errorMessage, ec=$errorCode)"
  }
}
