/*
 * Shows the guide for the fixed scene using the delivered PayResult.
 */
package app.guide

class GuideResultCallback(
    private val guide: GuideController,
    private val sceneMode: Int,
) : Function1<PayResult, Unit> {

    override fun invoke(result: PayResult) {
        guide.showGuide(sceneMode, result)
    }
}
