/*
 * Immutable value pairing a gallery's path with its id and name.
 */
package gallery

/**
 * Equality and hashing compare all three strings.
 */
data class GalleryInfo(
  val path : String,
  val galleryId : String,
  val galleryName : String,
)
