/*
 * Binds the three host-side global event channels, addListener, removeListener and postEvent, on a
 * Flutter BinaryMessenger. setUp builds one BasicMessageChannel per operation, all sharing one
 * lazily created codec, and routes each channel to a GlobalEventMessageHandler over the given
 * provider with its own operation index. Passing a null provider detaches the handlers from the
 * same three channel names instead.
 */
package app.flutter.globalevent;

import codec.CodecFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import text.StringUtils;


import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class SdkGlobalEventApi {
    public static final SdkGlobalEventApi INSTANCE = new SdkGlobalEventApi();
    /**
     * Created by CodecFactory(7) on the first getValue and then reused by all three channels.
     */
    public static final Lazy codec$delegate = LazyKt.lazy(new CodecFactory(7));

    public static void setUp(SdkGlobalEventApi sdkGlobalEventApi, BinaryMessenger binaryMessenger, SdkGlobalEventApiProvider sdkGlobalEventApiProvider) {
        sdkGlobalEventApi.getClass();
        String str = "";
        // The suffix stays empty, so each channel name is the bare base name.
        if ("".length() > 0) {
            str = ".".concat("");
        }
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_global_event.SDKGlobalEventHostApi.addListener", str), (MessageCodec) codec$delegate.getValue());
        if (sdkGlobalEventApiProvider != null) {
            // Indexes 0, 1 and 2 select which provider operation a handler serves, and each pairs
            // with the channel created just above it.
            basicMessageChannel.setMessageHandler(new GlobalEventMessageHandler(sdkGlobalEventApiProvider, 0));
        } else {
            basicMessageChannel.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel2 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_global_event.SDKGlobalEventHostApi.removeListener", str), (MessageCodec) codec$delegate.getValue());
        if (sdkGlobalEventApiProvider != null) {
            basicMessageChannel2.setMessageHandler(new GlobalEventMessageHandler(sdkGlobalEventApiProvider, 1));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel3 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_global_event.SDKGlobalEventHostApi.postEvent", str), (MessageCodec) codec$delegate.getValue());
        if (sdkGlobalEventApiProvider != null) {
            basicMessageChannel3.setMessageHandler(new GlobalEventMessageHandler(sdkGlobalEventApiProvider, 2));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }
    }
}
