package app.push

/** A push connection's config handler, run under the connection's lock. */
class ConnectionHolder(@JvmField var handler: Any?) {
    @JvmField val lock = Any()
}
