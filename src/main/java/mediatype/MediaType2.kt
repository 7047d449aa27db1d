package mediatype

/** The asset types a media filter config has an entry for, keyed by the lowercase name. */
enum class MediaType2 { Image, Video, Audio }
