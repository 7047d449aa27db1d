// Stand-in for the union ad SDK's dislike callback: the reason a user picked, or a cancel.
package adsdk

interface DislikeInteractionCallback {
    fun onSelected(index: Int, value: String?, enforce: Boolean)

    fun onCancel()
}
