package app.im.body;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import kotlin.Lazy;
import kotlin.LazyKt;
import codec.CodecFactory;
import app.im.repo.PhotonImManager;
import text.StringUtils;

/**
 * Registers the Flutter message channels for the init API and binds each one to a handler over the
 * given PhotonImManager. INSTANCE is the only instance this class creates.
 */
public final class InitApiSetup {
    public static final InitApiSetup INSTANCE = new InitApiSetup();
    /**
     * Lazily built codec shared by every init channel. It is separate from the conversation codec
     * because the factory argument differs.
     */
    public static final Lazy codec$delegate = LazyKt.lazy(new CodecFactory(23));

    /**
     * Registers every init channel on binaryMessenger. A non-null manager installs the handlers,
     * and a null one removes them. Calling this again replaces the earlier handlers under the same
     * names.
     */
    public static void setUp(InitApiSetup initApiSetup, BinaryMessenger binaryMessenger, PhotonImManager photonImManager) {
        String name;
        // The getClass call exists only for its null check. A null initApiSetup throws
        // NullPointerException before any channel is registered.
        initApiSetup.getClass();
        // The test is on an empty literal, so name stays empty and the channel names are used
        // without a suffix.
        if ("".length() > 0) {
            name = ".".concat("");
        } else {
            name = "";
        }
        // None of the init channels is given a task queue, so initialize, login, logout and the
        // other handlers all run on the platform thread. The channel name must match the Dart side
        // exactly.
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.initialize", name), getCodec());
        if (photonImManager != null) {
            // The second argument differs for each channel. When editing, keep each name paired
            // with its own value.
            basicMessageChannel.setMessageHandler(new JsErrorType(photonImManager, 6));
        } else {
            // A null handler unregisters this name, so a null photonImManager tears down every
            // init channel.
            basicMessageChannel.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel2 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.destroy", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel2.setMessageHandler(new JsErrorType(photonImManager, 12));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel3 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.currentUserID", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel3.setMessageHandler(new JsErrorType(photonImManager, 13));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel4 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.bindCurrentUserId", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel4.setMessageHandler(new JsErrorType(photonImManager, 14));
        } else {
            basicMessageChannel4.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel5 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.login", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel5.setMessageHandler(new JsErrorType(photonImManager, 0));
        } else {
            basicMessageChannel5.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel6 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.unbindCurrentUserId", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel6.setMessageHandler(new JsErrorType(photonImManager, 1));
        } else {
            basicMessageChannel6.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel7 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.logout", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel7.setMessageHandler(new JsErrorType(photonImManager, 2));
        } else {
            basicMessageChannel7.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel8 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.setAppVersion", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel8.setMessageHandler(new JsErrorType(photonImManager, 3));
        } else {
            basicMessageChannel8.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel9 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.setPhotonIMEndpoint", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel9.setMessageHandler(new JsErrorType(photonImManager, 4));
        } else {
            basicMessageChannel9.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel10 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.supportGroup", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel10.setMessageHandler(new JsErrorType(photonImManager, 5));
        } else {
            basicMessageChannel10.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel11 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.supportFTS", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel11.setMessageHandler(new JsErrorType(photonImManager, 7));
        } else {
            basicMessageChannel11.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel12 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.openDebugLog", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel12.setMessageHandler(new JsErrorType(photonImManager, 8));
        } else {
            basicMessageChannel12.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel13 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.setPhotonIMServerType", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel13.setMessageHandler(new JsErrorType(photonImManager, 9));
        } else {
            basicMessageChannel13.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel14 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.setPhotonIMDBMode", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel14.setMessageHandler(new JsErrorType(photonImManager, 10));
        } else {
            basicMessageChannel14.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel15 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMInitAPI.keepConnectedOnBackground", name), getCodec());
        if (photonImManager != null) {
            basicMessageChannel15.setMessageHandler(new JsErrorType(photonImManager, 11));
        } else {
            basicMessageChannel15.setMessageHandler(null);
        }
    }

    public static MessageCodec getCodec() {
        return (MessageCodec) codec$delegate.getValue();
    }
}
