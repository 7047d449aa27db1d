package app.im.body;

import app.im.repo.ImSessionRepository;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * Binds the Photon IM send API's channels (dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMSendAPI.*,
 * named after the calls that PhotonImChannelHandler makes, one selector each) to one repository, or
 * unbinds them all when the repository is null. They share the message API's codec.
 */
public final class ImRepositorySetup {
    public static final ImRepositorySetup INSTANCE = new ImRepositorySetup();

    private static final Object[][] OPERATIONS = {
            new Object[] {"recallMessage", 0},
            new Object[] {"sendReadMessage", 1},
            new Object[] {"sendDeleteMessage", 2},
            new Object[] {"sendChannelMessage", 3},
            new Object[] {"sendCurrentBadge", 4},
            new Object[] {"setCustomPingInterval", 5},
            new Object[] {"sendMessage", 6},
            new Object[] {"setCustomPongTimeOut", 7},
            new Object[] {"setCustomPongTimeoutRetryNum", 8},
            new Object[] {"setAutoConsumePacket", 9},
            new Object[] {"consumePacketBatch", 10},
            new Object[] {"consumePacket", 11},
            new Object[] {"sendMessageWithExpiration", 12},
            new Object[] {"sendJoinRoom", 13},
            new Object[] {"sendQuitRoom", 14},
    };

    public static void setUp(ImRepositorySetup api, BinaryMessenger binaryMessenger, ImSessionRepository repository) {
        for (Object[] operation : OPERATIONS) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger,
                    "dev.flutter.pigeon.sdk_photon_im.SDKPhotonIMSendAPI." + operation[0], PhotonImMessageApi.getCodec());
            channel.setMessageHandler(repository != null ? new PhotonImChannelHandler(repository, (Integer) operation[1]) : null);
        }
    }
}
