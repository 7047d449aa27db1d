package app.im.body

/** Coordinate system of a location message. Sent over the Pigeon channels as [code]. */
enum class CoordinateSystem(val code: Int) {
    WGS84(0),
    GCJ02(1),
    BD09(2);
}
