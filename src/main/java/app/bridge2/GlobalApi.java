/*
 * Registers or clears the handlers for four global channels on a Flutter binary messenger: get
 * user agent, get base user agent, set user agent and set white list. Each channel name is a fixed
 * dotted name plus a suffix that is always empty here, and all four share one lazily built codec.
 * A non-null implementation gets a HostApiMessageHandler whose index, 0 to 3, tells the handlers
 * apart. A null implementation removes the handler instead.
 */
package app.bridge2;

import codec.CodecFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import text.StringUtils;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class GlobalApi {
    public static final GlobalApi instance = new GlobalApi();
    public static final Lazy codec = LazyKt.lazy(new CodecFactory(18));

    /**
     * The first parameter is never read. Calling again with a null implementation undoes an
     * earlier registration on the same channel names.
     */
    public static void setUp(GlobalApi globalApiProvider , BinaryMessenger binaryMessenger, HostApiImpl globalapi) {
        String str2 = "";
        // The length test is on a literal empty string, so the dot-prefixed suffix is never built
        // and the names stay bare.
        if ("".length() > 0) {
            str2 = ".".concat("");
        }
        if (globalapi != null) {
            // The index passed to the handler is the only thing that differs between the four
            // handlers, so it must stay paired with its channel name.
            new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.getUserAgent", str2), (MessageCodec) codec.getValue()).setMessageHandler(new HostApiMessageHandler(globalapi, 0));
        } else {
            new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.getUserAgent", str2), (MessageCodec) codec.getValue()).setMessageHandler(null);
        }
        // Every later channel reads the same lazy value, so all four channels use one codec
        // instance.
        Lazy b = codec;
        if (globalapi != null) {
            new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.getBaseUserAgent", str2), (MessageCodec) b.getValue()).setMessageHandler(new HostApiMessageHandler(globalapi, 1));
        } else {
            new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.getBaseUserAgent", str2), (MessageCodec) b.getValue()).setMessageHandler(null);
        }
        if (globalapi != null) {
            new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.setUserAgent", str2), (MessageCodec) b.getValue()).setMessageHandler(new HostApiMessageHandler(globalapi, 2));
        } else {
            new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.setUserAgent", str2), (MessageCodec) b.getValue()).setMessageHandler(null);
        }
        if (globalapi != null) {
            new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.setWhiteList", str2), (MessageCodec) b.getValue()).setMessageHandler(new HostApiMessageHandler(globalapi, 3));
        } else {
            new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.setWhiteList", str2), (MessageCodec) b.getValue()).setMessageHandler(null);
        }
    }
}
