package mkcore

import host.config.MKHostConfig

/** The MK container's host config, set when the MK SDK starts, and the upload URL it gives. */
object MkConfigHolder {
    @JvmField @Volatile var config: MKHostConfig? = null
    @JvmField @Volatile var uploadFileUrl: String? = null
}
