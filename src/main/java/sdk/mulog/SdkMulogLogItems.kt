package sdk.mulog

/** One mulog record sent from the Dart side: numeric fields, text fields, then extra items. */
data class SdkMulogLogItems(
    val time: Long?,
    val duration: Long?,
    val count: Long?,
    val size: Long?,
    val code: Long?,
    val status: Long?,
    val level: Long?,
    val pid: Long?,
    val tid: Long?,
    val tag: String?,
    val type: String?,
    val message: String?,
    val content: String?,
    val page: String?,
    val action: String?,
    val source: String?,
    val userId: String?,
    val sessionId: String?,
    val network: String?,
    val version: String?,
    val extra: String?,
    val items: List<Any?>?,
)
