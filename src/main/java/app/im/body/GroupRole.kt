package app.im.body

/** Role of a member in a group chat. Sent over the Pigeon channels as [code]. */
enum class GroupRole(val code: Int) {
    MEMBER(0),
    ADMIN(1),
    OWNER(2);
}
