package app.constants

import android.os.Build
import android.webkit.WebView

/** Values of [Defaults]: the system WebView's version and the device's OS version. */
enum class ReportType : () -> String {
    PRIMARY, SECONDARY;

    override fun invoke(): String = when (this) {
        PRIMARY -> WebView.getCurrentWebViewPackage()?.versionName ?: ""
        SECONDARY -> Build.VERSION.RELEASE ?: ""
    }
}
