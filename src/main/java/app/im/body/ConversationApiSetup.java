package app.im.body;

import codec.CodecFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.im.repo.ImUnreadRepository;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import text.StringUtils;

/**
 * Registers the Flutter message channels for the conversation API and binds each one to a handler
 * over the given repository. INSTANCE is the only instance this class creates, and setUp is
 * static, so the instance is passed in only as an argument.
 */
public final class ConversationApiSetup {
    public static final ConversationApiSetup INSTANCE = new ConversationApiSetup();
    /**
     * The codec is built lazily on the first getCodec call. After that, every channel registered
     * here reuses that one instance, and the Dart side must encode with a matching codec.
     * InitApiSetup builds its own codec from a different factory argument.
     */
    public static final Lazy codec$delegate = LazyKt.lazy(new CodecFactory(22));

    /**
     * Registers every conversation channel on binaryMessenger. A non-null repository installs the
     * handlers, and a null one removes them. Registering a name again replaces the earlier handler
     * for it, so calling this a second time swaps in the new repository on every channel.
     */
    public static void setUp(ConversationApiSetup conversationApiSetup, BinaryMessenger binaryMessenger, ImUnreadRepository repository) {
        String name;
        // The getClass call exists only for its null check. A null conversationApiSetup throws
        // NullPointerException here, before any channel is touched.
        conversationApiSetup.getClass();
        // The test is on an empty literal, so it is false and name stays empty. Every channel name
        // below is therefore the bare pigeon name with no suffix.
        if ("".length() > 0) {
            name = ".".concat("");
        } else {
            name = "";
        }
        // Each channel gets its own background task queue, so its handler runs off the platform
        // thread. Handlers that block on the repository then don't stall the UI.
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue = binaryMessenger.makeBackgroundTaskQueue();
        // The full string is the channel name the Dart side sends on, and it must match character
        // for character. If it is renamed, Dart calls to it no longer reach this handler.
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.saveConversation", name), getCodec(), makeBackgroundTaskQueue);
        // A null handler unregisters the channel, so a null repository turns setUp into teardown
        // for every name in this method.
        if (repository != null) {
            // The second argument differs for each channel. When reordering or adding channels,
            // keep each name together with its own handler class and value.
            basicMessageChannel.setMessageHandler(new ConversationDataB(repository, 10));
        } else {
            basicMessageChannel.setMessageHandler(null);
        }
        // Each block below follows the same steps: a fresh task queue, the channel name, the
        // shared codec, and then a handler or null.
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue2 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel2 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.saveConversationBatch", name), getCodec(), makeBackgroundTaskQueue2);
        if (repository != null) {
            basicMessageChannel2.setMessageHandler(new ConversationDataB(repository, 2));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue3 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel3 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.deleteConversation", name), getCodec(), makeBackgroundTaskQueue3);
        if (repository != null) {
            basicMessageChannel3.setMessageHandler(new ConversationDataB(repository, 14));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue4 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel4 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.findConversation", name), getCodec(), makeBackgroundTaskQueue4);
        if (repository != null) {
            basicMessageChannel4.setMessageHandler(new ConversationDataB(repository, 16));
        } else {
            basicMessageChannel4.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue5 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel5 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.isConversationExist", name), getCodec(), makeBackgroundTaskQueue5);
        if (repository != null) {
            basicMessageChannel5.setMessageHandler(new ConversationDataB(repository, 17));
        } else {
            basicMessageChannel5.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue6 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel6 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.getConversationCreateTime", name), getCodec(), makeBackgroundTaskQueue6);
        if (repository != null) {
            basicMessageChannel6.setMessageHandler(new ConversationDataB(repository, 18));
        } else {
            basicMessageChannel6.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue7 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel7 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.updateConversationIgnoreAlert", name), getCodec(), makeBackgroundTaskQueue7);
        if (repository != null) {
            basicMessageChannel7.setMessageHandler(new ConversationDataB(repository, 19));
        } else {
            basicMessageChannel7.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue8 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel8 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.updateConversationWithCustomArg1", name), getCodec(), makeBackgroundTaskQueue8);
        if (repository != null) {
            basicMessageChannel8.setMessageHandler(new ConversationDataB(repository, 20));
        } else {
            basicMessageChannel8.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue9 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel9 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.updateConversationWithCustomArg2", name), getCodec(), makeBackgroundTaskQueue9);
        if (repository != null) {
            basicMessageChannel9.setMessageHandler(new ConversationDataB(repository, 22));
        } else {
            basicMessageChannel9.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue10 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel10 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.updateConversationAtType", name), getCodec(), makeBackgroundTaskQueue10);
        if (repository != null) {
            basicMessageChannel10.setMessageHandler(new ConversationDataB(repository, 23));
        } else {
            basicMessageChannel10.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue11 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel11 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.updateConversationExtraWithKey", name), getCodec(), makeBackgroundTaskQueue11);
        if (repository != null) {
            basicMessageChannel11.setMessageHandler(new ConversationDataB(repository, 21));
        } else {
            basicMessageChannel11.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue12 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel12 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.updateConversationExtra", name), getCodec(), makeBackgroundTaskQueue12);
        if (repository != null) {
            basicMessageChannel12.setMessageHandler(new ConversationDataB(repository, 24));
        } else {
            basicMessageChannel12.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue13 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel13 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.updateConversationSticky", name), getCodec(), makeBackgroundTaskQueue13);
        if (repository != null) {
            basicMessageChannel13.setMessageHandler(new ConversationDataB(repository, 25));
        } else {
            basicMessageChannel13.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue14 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel14 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.updateConversationDraft", name), getCodec(), makeBackgroundTaskQueue14);
        if (repository != null) {
            basicMessageChannel14.setMessageHandler(new ConversationDataB(repository, 26));
        } else {
            basicMessageChannel14.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue15 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel15 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.deleteConversationDraft", name), getCodec(), makeBackgroundTaskQueue15);
        if (repository != null) {
            basicMessageChannel15.setMessageHandler(new ConversationDataB(repository, 27));
        } else {
            basicMessageChannel15.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue16 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel16 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.getConversationUnReadCount", name), getCodec(), makeBackgroundTaskQueue16);
        if (repository != null) {
            basicMessageChannel16.setMessageHandler(new ConversationDataB(repository, 28));
        } else {
            basicMessageChannel16.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue17 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel17 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.updateConversationUnReadCount", name), getCodec(), makeBackgroundTaskQueue17);
        if (repository != null) {
            // This channel and the next use ConversationDataA rather than ConversationDataB. The
            // values 0 and 1 also appear with ConversationDataB further down, so a value only
            // identifies a handler together with its class.
            basicMessageChannel17.setMessageHandler(new ConversationDataA(repository, 1));
        } else {
            basicMessageChannel17.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue18 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel18 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.clearConversationUnReadCount", name), getCodec(), makeBackgroundTaskQueue18);
        if (repository != null) {
            basicMessageChannel18.setMessageHandler(new ConversationDataA(repository, 0));
        } else {
            basicMessageChannel18.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue19 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel19 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.decreaseUnreadCount", name), getCodec(), makeBackgroundTaskQueue19);
        if (repository != null) {
            // This ConversationDataB(…, 0) is a different handler from ConversationDataA(…, 0)
            // above. The two must not be merged just because the value matches.
            basicMessageChannel19.setMessageHandler(new ConversationDataB(repository, 0));
        } else {
            basicMessageChannel19.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue20 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel20 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.increaseUnreadCount", name), getCodec(), makeBackgroundTaskQueue20);
        if (repository != null) {
            basicMessageChannel20.setMessageHandler(new ConversationDataB(repository, 1));
        } else {
            basicMessageChannel20.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue21 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel21 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.setConversationUnRead", name), getCodec(), makeBackgroundTaskQueue21);
        if (repository != null) {
            basicMessageChannel21.setMessageHandler(new ConversationDataB(repository, 3));
        } else {
            basicMessageChannel21.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue22 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel22 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.setConversationRead", name), getCodec(), makeBackgroundTaskQueue22);
        if (repository != null) {
            basicMessageChannel22.setMessageHandler(new ConversationDataB(repository, 4));
        } else {
            basicMessageChannel22.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue23 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel23 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.countConversationList", name), getCodec(), makeBackgroundTaskQueue23);
        if (repository != null) {
            basicMessageChannel23.setMessageHandler(new ConversationDataB(repository, 5));
        } else {
            basicMessageChannel23.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue24 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel24 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.findConversationList", name), getCodec(), makeBackgroundTaskQueue24);
        if (repository != null) {
            basicMessageChannel24.setMessageHandler(new ConversationDataB(repository, 6));
        } else {
            basicMessageChannel24.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue25 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel25 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.findConversationListByAnchor", name), getCodec(), makeBackgroundTaskQueue25);
        if (repository != null) {
            basicMessageChannel25.setMessageHandler(new ConversationDataB(repository, 7));
        } else {
            basicMessageChannel25.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue26 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel26 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.findConversationListWithCustomArg1", name), getCodec(), makeBackgroundTaskQueue26);
        if (repository != null) {
            basicMessageChannel26.setMessageHandler(new ConversationDataB(repository, 8));
        } else {
            basicMessageChannel26.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue27 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel27 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.findConversationListWithCustomArg2", name), getCodec(), makeBackgroundTaskQueue27);
        if (repository != null) {
            basicMessageChannel27.setMessageHandler(new ConversationDataB(repository, 9));
        } else {
            basicMessageChannel27.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue28 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel28 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.searchFtsSessionsWithMatchQuery", name), getCodec(), makeBackgroundTaskQueue28);
        if (repository != null) {
            basicMessageChannel28.setMessageHandler(new ConversationDataB(repository, 11));
        } else {
            basicMessageChannel28.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue29 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel29 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.getTotalUnreadCount", name), getCodec(), makeBackgroundTaskQueue29);
        if (repository != null) {
            basicMessageChannel29.setMessageHandler(new ConversationDataB(repository, 12));
        } else {
            basicMessageChannel29.setMessageHandler(null);
        }
        BinaryMessenger.TaskQueue makeBackgroundTaskQueue30 = binaryMessenger.makeBackgroundTaskQueue();
        BasicMessageChannel basicMessageChannel30 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.getTotalUnreadCountWith", name), getCodec(), makeBackgroundTaskQueue30);
        if (repository != null) {
            basicMessageChannel30.setMessageHandler(new ConversationDataB(repository, 13));
        } else {
            basicMessageChannel30.setMessageHandler(null);
        }
        // This channel is created without a task queue, unlike the others in this method. Its
        // handler therefore runs on the platform thread, and moving it to a queue changes which
        // thread the repository is called on.
        BasicMessageChannel basicMessageChannel31 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMConversationAPI.clearTotalUnreadCount", name), getCodec());
        if (repository != null) {
            basicMessageChannel31.setMessageHandler(new ConversationDataB(repository, 15));
        } else {
            basicMessageChannel31.setMessageHandler(null);
        }
    }

    /**
     * Returns the shared lazily created codec. The cast assumes the factory yields a MessageCodec,
     * and a different type fails here with ClassCastException.
     */
    public static MessageCodec getCodec() {
        return (MessageCodec) codec$delegate.getValue();
    }
}
