package app.container

import io.flutter.plugin.platform.PlatformPlugin

/** A Flutter page hosted in a container; its platform plugin applies the page's system chrome style. */
open class ContainerPage {
    var platformPlugin: PlatformPlugin? = null
}
