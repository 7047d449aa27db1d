package jobs;

import android.text.TextUtils;

import protocol.PushMessage;

/** Tells server-sent (downward) packets, which carry a packet id, from the rest. */
public final class MessageUtil {
    private MessageUtil() {
    }

    public static boolean isDownwardPacket(PushMessage message) {
        return message != null && message.header.channelId != 0 && !TextUtils.isEmpty(message.getPacketId());
    }
}
