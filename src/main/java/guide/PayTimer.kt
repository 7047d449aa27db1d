package guide

import android.os.CountDownTimer
import presenter.LoadingPresenter

/** Waits for the pay app; when the wait runs out the loading spinner is taken away. */
class PayTimer(private val presenter: LoadingPresenter, waitMillis: Long) : CountDownTimer(waitMillis, waitMillis) {
    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        presenter.hideLoading()
    }
}
