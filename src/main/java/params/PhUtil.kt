package params

/** Suppliers of the phone's user id, country and location, read on each request; platform is a fixed code. */
class PhUtil(
    val userId: () -> String,
    val country: () -> String,
    val longitude: () -> Double,
    val latitude: () -> Double,
    val platform: Int
)
