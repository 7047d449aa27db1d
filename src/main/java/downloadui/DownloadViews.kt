package downloadui

import android.view.View
import download.GameDownloadChecker

object DownloadViews {
    @JvmStatic
    fun hideProgress(checker: GameDownloadChecker) {
        checker.progressView?.visibility = View.GONE
    }

    @JvmStatic
    fun showFailed(checker: GameDownloadChecker) {
        checker.failedView?.visibility = View.VISIBLE
    }
}
