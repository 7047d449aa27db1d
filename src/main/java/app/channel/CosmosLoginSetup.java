/*
 * Wires the six SDKCosmosLoginAPI calls onto Flutter message channels that share one lazily built
 * codec. setUp makes a BasicMessageChannel for each call name on the given messenger and attaches
 * a ChannelHandler that holds the api and that call's index, 0 to 5, in the order openLog,
 * supportAllOperator, register, initSDK, requestPreLogin, getAuthorization. Passing a null api
 * clears the handler on all six names instead. The static initializer creates INSTANCE and the
 * codec holder.
 */
package app.channel;

import kotlin.Lazy;
import kotlin.LazyKt;

import text.StringUtils;

import codec.CodecFactory;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/** Registers the SDKCosmosLoginAPI message channels. */
public final class CosmosLoginSetup {
    /**
     * Instance created in the static initializer; CosmosLoginApi.DEFAULT refers to this same
     * object.
     */
    public static final CosmosLoginSetup INSTANCE;

    /**
     * Builds the codec through CodecFactory(2) on its first getValue; every channel that setUp
     * creates uses that one codec.
     */
    public static final Lazy codecLazy;

    /**
     * Returns the same codec object on each call once the Lazy has computed it.
     */
    public static MessageCodec getCodec() {
        return (MessageCodec) codecLazy.getValue();
    }

    /**
     * Calling setUp again on the same messenger replaces the handlers under these names, and
     * calling it with a null api unregisters them.
     */
    public static void setUp(CosmosLoginSetup $this,
                             BinaryMessenger binaryMessenger,
                             CosmosLoginApi cosmosLoginApi) {
        // Throws NullPointerException here if $this is null, before any channel is touched.
        $this.getClass();
        String messageChannelSuffix = "";
        if (messageChannelSuffix.length() > 0) {
            messageChannelSuffix = ".".concat(messageChannelSuffix);
        }
        BasicMessageChannel<Object> openLogChannel = new BasicMessageChannel<>(binaryMessenger,
                StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.openLog", messageChannelSuffix),
                getCodec());
        if (cosmosLoginApi != null) {
            // Index 0 pairs with openLog, and the indexes below follow the same order as the
            // channel names, so adding a call means keeping the names and indexes aligned.
            openLogChannel.setMessageHandler(new ChannelHandler(cosmosLoginApi, 0));
        } else {
            // Null removes any handler left on this name by an earlier setUp.
            openLogChannel.setMessageHandler(null);
        }
        BasicMessageChannel<Object> supportChannel = new BasicMessageChannel<>(binaryMessenger,
                StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.supportAllOperator", messageChannelSuffix),
                getCodec());
        if (cosmosLoginApi != null) {
            supportChannel.setMessageHandler(new ChannelHandler(cosmosLoginApi, 1));
        } else {
            supportChannel.setMessageHandler(null);
        }
        BasicMessageChannel<Object> registerChannel = new BasicMessageChannel<>(binaryMessenger,
                StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.register", messageChannelSuffix),
                getCodec());
        if (cosmosLoginApi != null) {
            registerChannel.setMessageHandler(new ChannelHandler(cosmosLoginApi, 2));
        } else {
            registerChannel.setMessageHandler(null);
        }
        BasicMessageChannel<Object> initChannel = new BasicMessageChannel<>(binaryMessenger,
                StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.initSDK", messageChannelSuffix),
                getCodec());
        if (cosmosLoginApi != null) {
            initChannel.setMessageHandler(new ChannelHandler(cosmosLoginApi, 3));
        } else {
            initChannel.setMessageHandler(null);
        }
        BasicMessageChannel<Object> preLoginChannel = new BasicMessageChannel<>(binaryMessenger,
                StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.requestPreLogin", messageChannelSuffix),
                getCodec());
        if (cosmosLoginApi != null) {
            preLoginChannel.setMessageHandler(new ChannelHandler(cosmosLoginApi, 4));
        } else {
            preLoginChannel.setMessageHandler(null);
        }
        BasicMessageChannel<Object> authChannel = new BasicMessageChannel<>(binaryMessenger,
                StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.getAuthorization", messageChannelSuffix),
                getCodec());
        if (cosmosLoginApi != null) {
            authChannel.setMessageHandler(new ChannelHandler(cosmosLoginApi, 5));
        } else {
            authChannel.setMessageHandler(null);
        }
    }

    static {
        CosmosLoginSetup cosmosLoginSetup = new CosmosLoginSetup();
        INSTANCE = cosmosLoginSetup;
        // Defers building the codec until getCodec first runs.
        codecLazy = LazyKt.lazy(new CodecFactory(2));
    }
}
