package app.dislike

/** Told when the ad's dislike dialog opens, when a reason is picked, and when it is cancelled. */
interface DislikeCallback {
    fun onShow()
    fun onSelected(value: String?)
    fun onCancel()
}
