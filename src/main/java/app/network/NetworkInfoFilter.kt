package app.network

/** Tells whether a network lookup result can be used. */
interface NetworkInfoFilter {
    fun isNetworkValid(networkResult: Any?): Boolean
}
