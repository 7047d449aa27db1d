package injector

import jssdk.JsSdkManager
import sdkconfig.SdkConfig

/** Builds the script that web pages run to load the enhance JS SDK. */
object JsSdkInjector {
    @Volatile
    var script: String? = null

    fun inject(config: SdkConfig) {
        val url = JsSdkManager.sdkUrl ?: return
        script = "(function(){var s=document.createElement('script');s.src='" + url.replace("\\", "\\\\").replace("'", "\\'") +
            "';s.dataset.config='" + config.name.lowercase() + "';document.head.appendChild(s);})();"
    }
}
