/*
 * Registers a Flutter message handler for each of 29 message-API channel names on one
 * BinaryMessenger, or removes them all when no repository is supplied. Each channel pairs a fixed
 * name with the shared codec from getCodec() and a new PhotonIMMessageHandler built from the same
 * repository and a distinct integer from 0 to 28. Integers are not handed out in the order the
 * channels are declared. All channels except the two history-sync ones get their own background
 * task queue. setUp holds no state of its own, so calling it again re-registers every channel
 * under the same names.
 */
package app.im.body;

import app.im.repo.PhotonIMRepository;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import codec.CodecFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import text.StringUtils;

/**
 * Exposes a single shared INSTANCE and static members only. The instance is needed only because
 * setUp takes it as its first argument.
 */
public final class PhotonImMessageApi {
    /**
     * Passed to setUp by callers. setUp only checks it for null and reads none of its state.
     */
    public static final PhotonImMessageApi INSTANCE = new PhotonImMessageApi();
    /**
     * Built on the first getValue() call from a CodecFactory given the integer 24, then cached.
     * Kotlin's lazy without an explicit mode synchronizes that first build, so concurrent first
     * calls still yield one codec.
     */
    public static final Lazy codec = LazyKt.lazy(new CodecFactory(24));

    /**
     * Every channel built in setUp calls this, so all 29 share the one cached codec. Messages from
     * the other side must be encoded with a matching codec, or the handlers cannot decode them.
     */
    public static MessageCodec getCodec() {
        return (MessageCodec) codec.getValue();
    }

    // Registers a handler on every message API channel, or clears them all when no repository is given.
    public static void setUp(PhotonImMessageApi api, BinaryMessenger binaryMessenger, PhotonIMRepository photonIMRepository) {
        // Calling getClass() on a null api throws NullPointerException here, before any channel is
        // touched. Passing null therefore fails fast and never leaves some channels registered and
        // others not.
        api.getClass();
        // str is the suffix appended to every channel name below, so changing it renames all 29
        // channels at once.
        String str = "";
        // The literal's length is 0, so this branch never runs and str stays empty. Each channel
        // therefore uses its base name exactly, for example the name ending in saveMessage with
        // nothing after it.
        if ("".length() > 0) {
            str = "." + "";
        }
        // makeBackgroundTaskQueue() is called once per channel, so each channel gets its own queue
        // rather than sharing one. Handlers on different channels can therefore be dispatched off
        // the platform thread independently of each other.
        BasicMessageChannel basicMessageChannel = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.saveMessage", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        // The same null test repeats for every channel. A null repository clears all 29 handlers,
        // and a non-null one installs a fresh handler on each, replacing whatever was registered
        // under that name before.
        if (photonIMRepository != null) {
            // The integer passed is the only thing that differs between the handlers built in this
            // method. Here saveMessage gets 10, not the 0 or 1 its position might suggest.
            basicMessageChannel.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 10));
        } else {
            // Setting a null handler unregisters the channel's name on the messenger. Messages
            // sent to it afterwards get no handler here.
            basicMessageChannel.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel2 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.saveOrUpdateMessage", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            // saveOrUpdateMessage gets 2. Values 0 and 1 are assigned much later, to the extra-key
            // channels.
            basicMessageChannel2.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 2));
        } else {
            basicMessageChannel2.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel3 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.saveMessageBatch", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            // The batch save channels take 13 and 14, continuing past 10. The numbers 11 and 12
            // are reserved for the two sync channels at the end.
            basicMessageChannel3.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 13));
        } else {
            basicMessageChannel3.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel4 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.saveOrUpdateMessageBatch", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel4.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 14));
        } else {
            basicMessageChannel4.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel5 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.updateMessage", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            // From updateMessage onward the integers rise by one per channel (15, 16, 17 …)
            // through isMessageExist at 27 and findMessage at 28.
            basicMessageChannel5.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 15));
        } else {
            basicMessageChannel5.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel6 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.updateMessageStatus", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel6.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 16));
        } else {
            basicMessageChannel6.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel7 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.updateMessageContent", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel7.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 17));
        } else {
            basicMessageChannel7.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel8 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.updateMessageMediaTime", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel8.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 18));
        } else {
            basicMessageChannel8.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel9 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.updateMessageFileUrl", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel9.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 19));
        } else {
            basicMessageChannel9.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel10 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.updateMessageLocalFile", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel10.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 20));
        } else {
            basicMessageChannel10.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel11 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.updateMessageLocalMediaPlayed", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel11.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 21));
        } else {
            basicMessageChannel11.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel12 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.updateMessageCustom", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel12.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 22));
        } else {
            basicMessageChannel12.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel13 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.updateMessageWhRatio", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel13.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 23));
        } else {
            basicMessageChannel13.setMessageHandler(null);
        }
        // deleteMessage (24), deleteMessages (25) and clearMessage (26) each get their own queue
        // and handler, like the channels above.
        BasicMessageChannel basicMessageChannel14 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.deleteMessage", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel14.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 24));
        } else {
            basicMessageChannel14.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel15 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.deleteMessages", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel15.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 25));
        } else {
            basicMessageChannel15.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel16 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.clearMessage", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel16.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 26));
        } else {
            basicMessageChannel16.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel17 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.isMessageExist", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel17.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 27));
        } else {
            basicMessageChannel17.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel18 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.findMessage", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel18.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 28));
        } else {
            basicMessageChannel18.setMessageHandler(null);
        }
        // The numbering wraps here: updateMessageExtra takes 0, and the following extra-key and
        // query channels fill 1 and 3 through 9. The value 2 was already used by
        // saveOrUpdateMessage.
        BasicMessageChannel basicMessageChannel19 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.updateMessageExtra", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel19.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 0));
        } else {
            basicMessageChannel19.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel20 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.getMessageExtraWithKey", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel20.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 1));
        } else {
            basicMessageChannel20.setMessageHandler(null);
        }
        // setMessageExtraWithKey gets 3, skipping 2, which saveOrUpdateMessage already holds.
        // Reusing a number would give two channels handlers built with the same integer.
        BasicMessageChannel basicMessageChannel21 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.setMessageExtraWithKey", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel21.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 3));
        } else {
            basicMessageChannel21.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel22 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.removeMessageExtraWithKey", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel22.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 4));
        } else {
            basicMessageChannel22.setMessageHandler(null);
        }
        // The list, count and search channels take 5 through 9 in declaration order, ending with
        // searchMessagesWithChatTypeAndPaging at 9.
        BasicMessageChannel basicMessageChannel23 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.findMessageList", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel23.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 5));
        } else {
            basicMessageChannel23.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel24 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.countMessageList", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel24.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 6));
        } else {
            basicMessageChannel24.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel25 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.findMessageListByStatus", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel25.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 7));
        } else {
            basicMessageChannel25.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel26 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.searchMessagesWithMatchQuery", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel26.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 8));
        } else {
            basicMessageChannel26.setMessageHandler(null);
        }
        BasicMessageChannel basicMessageChannel27 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.searchMessagesWithChatTypeAndPaging", str), getCodec(), binaryMessenger.makeBackgroundTaskQueue());
        if (photonIMRepository != null) {
            basicMessageChannel27.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 9));
        } else {
            basicMessageChannel27.setMessageHandler(null);
        }
        // No task queue is passed for either sync channel. Flutter then runs these handlers on the
        // platform's main thread, unlike the 27 channels above.
        BasicMessageChannel basicMessageChannel28 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.syncHistoryMessagesFromServer", str), getCodec());
        if (photonIMRepository != null) {
            // Gets 11, one of the two numbers skipped when the batch channels took 13 and 14.
            basicMessageChannel28.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 11));
        } else {
            basicMessageChannel28.setMessageHandler(null);
        }
        // The time-range sync channel is the last registered and takes 12. With it, every integer
        // from 0 to 28 has been used exactly once across the 29 channels.
        BasicMessageChannel basicMessageChannel29 = new BasicMessageChannel(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMMessageAPI.syncHistoryMessagesFromServerWithTimeRange", str), getCodec());
        if (photonIMRepository != null) {
            basicMessageChannel29.setMessageHandler(new PhotonIMMessageHandler(photonIMRepository, 12));
        } else {
            // Clearing here finishes the null-repository path, which by now has unregistered all
            // 29 channel names.
            basicMessageChannel29.setMessageHandler(null);
        }
    }
}
