/*
 * Registers the Flutter message channels of the push API on a BinaryMessenger. setUp creates
 * seventeen BasicMessageChannels named after the SDKCosmosAndroidPushApi methods, and each uses
 * the shared lazily built codec. It gives each channel a PushMessageHandler2 that wraps the same
 * PushApiHandler and carries a distinct index from 0 to 16. A null handler instead clears the
 * handler on every one of those channels. Because a Flutter messenger keeps one handler per
 * channel name, calling setUp again replaces what those names had.
 */
package app.push2;

import codec.CodecFactory;
import text.StringUtils;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class PushApiSetup {

    /**
     * Singleton instance exposed through PushApiHandler.SETUP.
     */
    public static final PushApiSetup instance = new PushApiSetup();
    /**
     * Built on the first getCodec call and reused by every channel. It is separate from
     * ChannelHolder.messageCodec, which uses the same factory class with another argument.
     */
    public static final kotlin.Lazy codec = kotlin.LazyKt.lazy(new CodecFactory(3));

    /**
     * Forces the lazy value on first use; every channel created in setUp calls this, so the codec
     * is built at most once.
     */
    public static MessageCodec getCodec() {
        return (MessageCodec) codec.getValue();
    }

    public static void setUp(PushApiSetup setup, BinaryMessenger binaryMessenger, PushApiHandler api) {
        // Channel-name suffix. The condition tests the length of an empty literal, which is zero,
        // so str stays empty and each name is the bare method path.
        String str = "";
        if ("".length() > 0) {
            str = ".".concat("");
        }

        // Each channel pairs the messenger, a name made of the fixed prefix plus the method and
        // suffix, and the shared codec. The Dart side must use the same name and codec for its
        // messages to arrive here.
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.isSupport", str),
            getCodec()
        );
        // A non-null api installs the handler. Null removes any handler registered under this
        // name, so this code no longer answers it.
        if (api != null) {
            // isSupport gets index 8. The index is the only argument that differs between
            // handlers, so it alone tells this channel's handler apart from the others.
            basicMessageChannel.setMessageHandler(new PushMessageHandler2(api, 8));
        } else {
            basicMessageChannel.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel2 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.openLog", str),
            getCodec()
        );
        if (api != null) {
            // openLog takes 16, the highest index used.
            basicMessageChannel2.setMessageHandler(new PushMessageHandler2(api, 16));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel3 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.setPushTypes", str),
            getCodec()
        );
        if (api != null) {
            // setPushTypes starts the upward run at 0, and the channels after it count up through
            // 7.
            basicMessageChannel3.setMessageHandler(new PushMessageHandler2(api, 0));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel4 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.createNotificationChannel", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel4.setMessageHandler(new PushMessageHandler2(api, 1));
        } else {
            basicMessageChannel4.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel5 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.requestPermission", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel5.setMessageHandler(new PushMessageHandler2(api, 2));
        } else {
            basicMessageChannel5.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel6 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.initSDK", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel6.setMessageHandler(new PushMessageHandler2(api, 3));
        } else {
            basicMessageChannel6.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel7 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.register", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel7.setMessageHandler(new PushMessageHandler2(api, 4));
        } else {
            basicMessageChannel7.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel8 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.registerWithAlias", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel8.setMessageHandler(new PushMessageHandler2(api, 5));
        } else {
            basicMessageChannel8.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel9 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.unRegister", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel9.setMessageHandler(new PushMessageHandler2(api, 6));
        } else {
            basicMessageChannel9.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel10 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.setAliasSimple", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel10.setMessageHandler(new PushMessageHandler2(api, 7));
        } else {
            basicMessageChannel10.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel11 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.unAliasSimple", str),
            getCodec()
        );
        if (api != null) {
            // unAliasSimple resumes at 9 because isSupport already holds 8; from here the indices
            // rise by one per channel.
            basicMessageChannel11.setMessageHandler(new PushMessageHandler2(api, 9));
        } else {
            basicMessageChannel11.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel12 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.setTag", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel12.setMessageHandler(new PushMessageHandler2(api, 10));
        } else {
            basicMessageChannel12.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel13 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.unTag", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel13.setMessageHandler(new PushMessageHandler2(api, 11));
        } else {
            basicMessageChannel13.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel14 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.setTagWithAlias", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel14.setMessageHandler(new PushMessageHandler2(api, 12));
        } else {
            basicMessageChannel14.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel15 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.unTagWithAlias", str),
            getCodec()
        );
        if (api != null) {
            basicMessageChannel15.setMessageHandler(new PushMessageHandler2(api, 13));
        } else {
            basicMessageChannel15.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel16 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.logPushShow", str),
            getCodec()
        );
        if (api != null) {
            // logPushShow gets 14, one below the final channel.
            basicMessageChannel16.setMessageHandler(new PushMessageHandler2(api, 14));
        } else {
            basicMessageChannel16.setMessageHandler(null);
        }

        BasicMessageChannel basicMessageChannel17 = new BasicMessageChannel(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.logPushClick", str),
            getCodec()
        );
        if (api != null) {
            // logPushClick is the last channel registered, with index 15. Together with 8 and 16
            // above, every value from 0 to 16 is used exactly once.
            basicMessageChannel17.setMessageHandler(new PushMessageHandler2(api, 15));
        } else {
            basicMessageChannel17.setMessageHandler(null);
        }
    }
}
