package app.bridge2

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/** Makes the web view of each `mk_view` Dart creates; the view enters [hostApi]'s registry under its id. */
class MKPlatformViewFactory(private val messenger: BinaryMessenger, private val hostApi: HostApiImpl) :
    @Suppress("UNCHECKED_CAST") PlatformViewFactory(ChannelHelper.lazyCodec.value as MessageCodec<Any>) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView =
        MKPlatformView(context, args, viewId.toLong(), hostApi)
}
