/*
 * Registers native handlers for Dart calls to a push API on seventeen BasicMessageChannels, one
 * channel per API method, all sharing one lazily created codec. setUp builds each channel name
 * from a fixed base name plus an optional suffix. When a DeviceInfoCallback is given, setUp
 * installs a ChannelMessageHandler that wraps it with a distinct index. When the callback is null,
 * it clears the handler on every one of those channels instead. A messenger keeps one handler per
 * channel name, so calling setUp again replaces whatever an earlier call registered.
 */
package app.push2;

import codec.CodecFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import text.StringUtils;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import ad.bridge.DeviceInfoCallback;

public final class PushApiSetup2 {
    /**
     * Shared singleton, which is also reachable as PushApiProvider.pushApiInstance.
     */
    public static final PushApiSetup2 INSTANCE = new PushApiSetup2();
    /**
     * Built by CodecFactory(5) on the first getValue call; Kotlin's default lazy mode is
     * synchronized, so concurrent first calls still end up with the same codec instance.
     */
    public static final Lazy codec = LazyKt.lazy(new CodecFactory(5));

    /**
     * Every channel in setUp gets its codec from here, so all seventeen encode and decode messages
     * the same way, and the Dart side must use a matching codec.
     */
    public static MessageCodec getCodec() {
        return (MessageCodec) codec.getValue();
    }

    /**
     * Dart calls made before this runs, or after it runs with a null callback, find no native
     * handler on these channel names. The same messenger must be passed each time, or old handlers
     * stay on the previous one.
     */
    public static void setUp(PushApiSetup2 pushApiSetup, BinaryMessenger binaryMessenger, DeviceInfoCallback deviceInfoCallback) {
        // Optional channel name suffix; empty here.
        String str = "";
        // A non-empty suffix gets a leading dot so that it forms its own name segment after the
        // method name; with an empty suffix the base names are used unchanged.
        if ("".length() > 0) {
            str = ".".concat("");
        }
        // The index passed to each handler selects the API method it forwards to.
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.isSupport", str), getCodec());
        // The null check is repeated for each channel, so one call either installs all seventeen
        // handlers or clears all seventeen, never a mix.
        if (deviceInfoCallback != null) {
            // The indices do not follow registration order (isSupport gets 8, initSDK 16 and
            // setServerType 0), so pair each channel with the constant written beside it, not with
            // its position.
            basicMessageChannel.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 8));
        } else {
            // A null handler removes any handler previously registered under this name on the
            // messenger, so a later Dart call on this channel gets no native reply.
            basicMessageChannel.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel2 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.initSDK", str), getCodec());
        if (deviceInfoCallback != null) {
            // 16 is the largest index; across the seventeen channels, each value from 0 through 16
            // is used exactly once.
            basicMessageChannel2.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 16));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel3 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.setServerType", str), getCodec());
        if (deviceInfoCallback != null) {
            // setServerType starts a contiguous run of indices, 0 through 7, that continues up to
            // unAliasSimple.
            basicMessageChannel3.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 0));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel4 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.registerNotificationCenter", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel4.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 1));
        } else {
            basicMessageChannel4.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel5 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.registerToken", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel5.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 2));
        } else {
            basicMessageChannel5.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel6 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.registerWithAlias", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel6.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 3));
        } else {
            basicMessageChannel6.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel7 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.setAlias", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel7.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 4));
        } else {
            basicMessageChannel7.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel8 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.setAliasSimple", str), getCodec());
        if (deviceInfoCallback != null) {
            // The Simple variants have their own channels and indices, separate from the full
            // forms such as setAlias with index 4.
            basicMessageChannel8.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 5));
        } else {
            basicMessageChannel8.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel9 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.unAlias", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel9.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 6));
        } else {
            basicMessageChannel9.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel10 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.unAliasSimple", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel10.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 7));
        } else {
            basicMessageChannel10.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel11 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.logout", str), getCodec());
        if (deviceInfoCallback != null) {
            // The numbering resumes at 9 here because isSupport already holds 8.
            basicMessageChannel11.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 9));
        } else {
            basicMessageChannel11.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel12 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.logoutSimple", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel12.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 10));
        } else {
            basicMessageChannel12.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel13 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.setTag", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel13.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 11));
        } else {
            basicMessageChannel13.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel14 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.unTag", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel14.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 12));
        } else {
            basicMessageChannel14.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel15 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.setTagWithAlias", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel15.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 13));
        } else {
            basicMessageChannel15.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel16 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.unTagWithAlias", str), getCodec());
        if (deviceInfoCallback != null) {
            basicMessageChannel16.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 14));
        } else {
            basicMessageChannel16.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel17 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.shouldConsoleLog", str), getCodec());
        if (deviceInfoCallback != null) {
            // shouldConsoleLog is registered last but takes index 15, not the highest.
            basicMessageChannel17.setMessageHandler(new ChannelMessageHandler(deviceInfoCallback, 15));
        } else {
            basicMessageChannel17.setMessageHandler(null);
        }
    }
}
