/*
 * Connects the Dart side's recordNetworkMetrics message channel to a MetricsApiProvider. setUp
 * registers a handler built from the provider, or removes the handler when the provider is null.
 * Messages are encoded with a codec created lazily on the first setUp.
 */
package metrics;

import callback.CallbackAdapter;
import codec.CodecFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class NetworkMetricsHostApi {

    public static final NetworkMetricsHostApi INSTANCE = new NetworkMetricsHostApi();
    public static final Lazy codecLazy = LazyKt.lazy(new CodecFactory(21));

    public static void setUp(NetworkMetricsHostApi api, BinaryMessenger messenger, MetricsApiProvider provider) {
        String suffix = "";

        // With suffix empty this yields "", so the channel name is the bare pigeon name. A
        // non-empty suffix would be appended after a dot.
        suffix = suffix.length() > 0 ? String.valueOf('.' + suffix) : "";
        BasicMessageChannel channel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.sdk_network_metrics.SdkNetworkMetricsHostApi.recordNetworkMetrics" + suffix, (MessageCodec)codecLazy.getValue());
        // A null provider unregisters the handler, so calls from Dart on this channel find no
        // handler.
        if (provider != null) {
            channel.setMessageHandler(new CallbackAdapter(provider, 14));
        } else {
            channel.setMessageHandler(null);
        }

    }
}
