package app.im.body

/** Hash algorithm of a file message's hash. Sent over the Pigeon channels as [code]. */
enum class HashAlgorithm(val code: Int) {
    NONE(0),
    MD5(1),
    SHA1(2),
    SHA256(3);
}
