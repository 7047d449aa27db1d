/*
 * Connects three named Flutter message channels to one host-side SDKHTTPDNSApi, so messages sent
 * from Dart under those names reach that api object. All three channels are created on the given
 * BinaryMessenger with the same codec instance.
 */
package httpdns;

import kotlin.Lazy;
import kotlin.LazyKt;

import text.StringUtils;

import codec.CodecFactory;

import shared.SDKHTTPDNSApi;


import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class SdkHttpdnsApi {
    public static final SdkHttpdnsApi INSTANCE = new SdkHttpdnsApi();
    /**
     * Kotlin lazy delegate: the codec is built on the first getValue call, and that same instance
     * is returned to every later call, so all channels share one codec.
     */
    public static final Lazy codec$delegate = LazyKt.lazy(new CodecFactory(15));

    /**
     * Registers the initialize, sendHttpRequest and close channels; handler index 0, 1 and 2
     * selects the operation. A null api clears all three handlers.
     */
    public static void setUp(SdkHttpdnsApi sdkHttpdnsApi, BinaryMessenger binaryMessenger, SDKHTTPDNSApi api) {
        String str = "".length() > 0 ? ".".concat("") : "";
        // A channel is keyed by its full name on the messenger, so the Dart side must send on
        // exactly this name for the handler below to receive the message.
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_httpdns.SDKHTTPDNSApi.initialize", str), (MessageCodec) codec$delegate.getValue());
        if (api != null) {
            basicMessageChannel.setMessageHandler(new HttpDnsMessageHandler(api, 0));
        } else {
            basicMessageChannel.setMessageHandler(null);
        }
        // A new HttpDnsMessageHandler is created for each channel because each one carries a
        // different operation index.
        BasicMessageChannel basicMessageChannel2 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_httpdns.SDKHTTPDNSApi.sendHttpRequest", str), (MessageCodec) codec$delegate.getValue());
        if (api != null) {
            basicMessageChannel2.setMessageHandler(new HttpDnsMessageHandler(api, 1));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel3 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_httpdns.SDKHTTPDNSApi.close", str), (MessageCodec) codec$delegate.getValue());
        if (api != null) {
            basicMessageChannel3.setMessageHandler(new HttpDnsMessageHandler(api, 2));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }
    }
}
