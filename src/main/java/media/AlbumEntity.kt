package media

/** One album of the media store: [isAll] marks the album of all assets. */
data class AlbumEntity(
    val id: String,
    val name: String,
    val assetCount: Int,
    val isAll: Boolean,
    val modified: Long? = null
)
