package fep

import params.PhUtil

/** The query parameters of the FEP config fetch: user, country, location and platform from [phUtil]. */
class FepRequestParams(val phUtil: PhUtil) {
    fun toMap(): Map<String, String> = mapOf(
        "uid" to phUtil.userId(),
        "country" to phUtil.country(),
        "lng" to phUtil.longitude().toString(),
        "lat" to phUtil.latitude().toString(),
        "platform" to phUtil.platform.toString()
    )
}
