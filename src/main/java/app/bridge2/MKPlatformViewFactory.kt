package app.bridge2

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Builds the "mk_view" platform views; each registers itself in [hostApi]'s view registry, so the
 * host API calls of Dart find it by its view id.
 */
class MKPlatformViewFactory(
    private val messenger: BinaryMessenger,
    private val hostApi: HostApiImpl,
) : PlatformViewFactory(ChannelHelper.lazyCodec.value as MessageCodec<Any>) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView =
        MKPlatformView(context, args, viewId.toLong(), hostApi)
}
