/*
 * Wires eight per-view host operations onto Flutter basic message channels: title, back, dispose,
 * page visible, page hidden, JavaScript, bridge callback and URL loading. setUp creates one
 * channel per operation on the given messenger, and every channel uses the same lazily built
 * codec. When an implementation is given, each channel gets an MKHostMessageHandler with its own
 * index from 0 to 7. When the implementation is null, each handler is cleared instead.
 */
package app.bridge2;

import codec.CodecFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import text.StringUtils;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class HostApi {
    public static final HostApi instance = new HostApi();
    public static final Lazy codec = LazyKt.lazy(new CodecFactory(19));

    /**
     * Builds the codec on the first call and returns that same instance on every later call.
     */
    public static final  MessageCodec getCodec() {
        return (MessageCodec) codec.getValue();
    }


    /**
     * The first parameter is never read. Passing null for the implementation removes all eight
     * handlers registered on these channel names.
     */
    public static void setUp(HostApi hostApiProvider, BinaryMessenger binaryMessenger, HostApiImpl hostapi) {
        String stringBuilder = "";

        // The suffix starts empty and is never extended, so every channel is registered under its
        // bare name.
        if (stringBuilder.length() > 0) {
            stringBuilder = ".".concat(stringBuilder);
        }
        // getTitle takes index 0, and each later channel takes the next index. The index is the
        // only thing that differs between the handlers, so adding or reordering channels means
        // keeping each index paired with its name.
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel<>(binaryMessenger,StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.getTitle", stringBuilder), getCodec());
        if (hostapi != null) {
            basicMessageChannel.setMessageHandler(new MKHostMessageHandler(hostapi, 0));
        } else {
            basicMessageChannel.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel2 =  new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.tryGoBack", stringBuilder), getCodec());
        if (hostapi != null) {
            basicMessageChannel2.setMessageHandler(new MKHostMessageHandler(hostapi, 1));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel3 = new BasicMessageChannel<>(binaryMessenger,StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.onDispose", stringBuilder), getCodec());
        if (hostapi != null) {
            basicMessageChannel3.setMessageHandler(new MKHostMessageHandler(hostapi, 2));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel4 =
                new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.onPageVisible", stringBuilder), getCodec());
        if (hostapi != null) {
            basicMessageChannel4.setMessageHandler(new MKHostMessageHandler(hostapi, 3));
        } else {
            basicMessageChannel4.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel5 =new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.onPageHidden", stringBuilder), getCodec());
        if (hostapi != null) {
            basicMessageChannel5.setMessageHandler(new MKHostMessageHandler(hostapi, 4));
        } else {
            basicMessageChannel5.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel6 =
                new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.doJavaScript",stringBuilder), getCodec());
        // The null test is written the other way round here, but the outcome matches the other
        // channels: null clears the handler, and non-null installs index 5.
        if (hostapi == null) {
            basicMessageChannel6.setMessageHandler(null);
        } else {
            basicMessageChannel6.setMessageHandler(new MKHostMessageHandler(hostapi, 5));
        }
        // The flutterBridgeCallback channel takes index 6, ahead of loadURL, which takes the last
        // index, 7.
        BasicMessageChannel basicMessageChannel7 = new BasicMessageChannel<>(binaryMessenger,
                StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.flutterBridgeCallback", stringBuilder), getCodec());
        if (hostapi != null) {
            basicMessageChannel7.setMessageHandler(new MKHostMessageHandler(hostapi, 6));
        } else {
            basicMessageChannel7.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel8 =  new BasicMessageChannel<>(binaryMessenger,
                        StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.loadURL", stringBuilder), getCodec());
        if (hostapi != null) {
            basicMessageChannel8.setMessageHandler(new MKHostMessageHandler(hostapi, 7));
        } else {
            basicMessageChannel8.setMessageHandler(null);
        }
    }
}
