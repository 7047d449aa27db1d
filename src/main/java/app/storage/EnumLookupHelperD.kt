package app.storage

/**
 * The external storage sizes in bytes, read once by the device-info reader (kind 3); [instance] is
 * set once they have been read.
 */
class EnumLookupHelperD {
    companion object {
        @JvmField var instance: EnumLookupHelperD? = null
        @JvmField var totalPartitionSize = 0L
        @JvmField var availablePartitionSize = 0L
    }
}
