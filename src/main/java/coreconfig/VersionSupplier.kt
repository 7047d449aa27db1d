package coreconfig

/**
 * The host's base info for the MK pages, each read when asked: user id, session, device id, mmuid,
 * app version name and code, and an extra value.
 */
class VersionSupplier(
    @JvmField val userId: () -> String,
    @JvmField val session: () -> String,
    @JvmField val deviceId: () -> String,
    @JvmField val mmuid: () -> String?,
    @JvmField val supplier: () -> String,
    @JvmField val versionCode: () -> Int,
    @JvmField val extra: () -> Any?
)
