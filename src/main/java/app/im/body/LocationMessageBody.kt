/*
 * Holds a location message's fields: lng and lat coordinates, a CoordinateSystem, address text and
 * optional media fields.
 */
package app.im.body

data class LocationMessageBody (
    val url:String?,
    val localFileName:String?,
    val srcDescription:String?,
    val coordinateSystem: CoordinateSystem,
    val address:String?,
    val detailedAddress:String?,
    val lng:Double,
    val lat:Double
) {
    /**
     * Prints under a different type name than the class itself.
     */
    override fun toString(): String =
        "SDKPhotonIMMessageLocationBody(url=$url, localFileName=$localFileName, srcDescription=$srcDescription" +
            ", coordinateSystem=$coordinateSystem, address=$address, detailedAddress=$detailedAddress, lng=$lng, lat=$lat" +
            ")"
}
