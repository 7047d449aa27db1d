package app.im.body

import io.flutter.plugin.common.BinaryMessenger

/** What the IM manager is built with: the messenger of the engine the plugin is attached to. */
class ImConfig(val messenger: BinaryMessenger)
