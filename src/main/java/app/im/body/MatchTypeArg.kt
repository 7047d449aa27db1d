package app.im.body

/** Match rule of a full-text search. Sent over the Pigeon channels as [code]. */
enum class MatchTypeArg(val code: Int) {
    PREFIX(0),
    CONTAINS(1),
    EXACT(2);
}
