// Stand-in for the Photon IM SDK's client: keeps the init settings, the bound user, the login
// state, the joined rooms and the connection settings in memory. No server is reached: a send
// while logged out answers code 1, a send while logged in is applied to the local database and
// answers code 0.
package com.cosmos.photon.im;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotonIMClient {
    public interface PhotonIMSendCallback {
        void onSent(int code, String message, long time);
    }

    private static final PhotonIMClient INSTANCE = new PhotonIMClient();

    private Context context;
    private String appId;
    private String userId;
    private boolean loggedIn;
    public String appVersion;
    public String endpoint;
    public boolean supportGroup;
    public boolean supportFts;
    public boolean debugLog;
    public int serverType;
    public int dbMode;
    public boolean keepConnectedOnBackground;

    public static PhotonIMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public boolean isInited() {
        return appId != null;
    }

    /** Drops the settings, the user and the stored conversations. */
    public void destroy() {
        logout();
        userId = null;
        appId = null;
        PhotonIMDatabase.getInstance().clear();
    }

    public void attachUserId(String userId) {
        this.userId = userId;
    }

    public void detachUserId() {
        logout();
        userId = null;
    }

    public String getCurrentUserId() {
        return userId;
    }

    /** Logs the bound user in; it fails while the client has no app id or no user. */
    public void login() {
        if (appId == null) {
            throw new IllegalStateException("PhotonIMClient is not initialized");
        }
        if (userId == null) {
            throw new IllegalStateException("no user id is bound");
        }
        loggedIn = true;
    }

    public void logout() {
        loggedIn = false;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public static final int SEND_OK = 0;
    public static final int SEND_NOT_LOGGED_IN = 1;
    public static final int SEND_NO_MESSAGE = 2;

    public final Set<String> joinedRooms = new LinkedHashSet<>();
    public final Map<String, Long> consumedPackets = new LinkedHashMap<>();
    public int badge;
    public int pingIntervalSeconds;
    public int pongTimeoutSeconds;
    public int pongTimeoutRetryNum;
    public boolean autoConsumePacket = true;

    private interface Op {
        void apply(PhotonIMDatabase database);
    }

    private void send(Op op, PhotonIMSendCallback callback) {
        long now = System.currentTimeMillis();
        if (!loggedIn) {
            callback.onSent(SEND_NOT_LOGGED_IN, "not logged in", now);
            return;
        }
        try {
            op.apply(PhotonIMDatabase.getInstance());
        } catch (IllegalArgumentException e) {
            callback.onSent(SEND_NO_MESSAGE, e.getMessage(), now);
            return;
        }
        callback.onSent(SEND_OK, null, now);
    }

    /** Stores the message as sent (status 2) from the current user. */
    public void sendMessage(PhotonIMMessage message, PhotonIMSendCallback callback) {
        sendMessage(message, 0L, callback);
    }

    public void sendMessage(PhotonIMMessage message, long expireMillis, PhotonIMSendCallback callback) {
        if (message == null) {
            callback.onSent(SEND_NO_MESSAGE, "no message", System.currentTimeMillis());
            return;
        }
        send(db -> {
            message.from = userId;
            message.status = 2;
            db.saveOrUpdateMessage(message);
        }, callback);
    }

    /** Marks the stored message recalled (status 4). */
    public void recallMessage(int chatType, String chatWith, String messageId, String extra, long createTime, PhotonIMSendCallback callback) {
        send(db -> db.updateMessageStatus(chatType, chatWith, messageId, 4), callback);
    }

    /** Marks the listed messages of a single chat read. */
    public void sendReadMessage(String chatWith, String extra, List<String> messageIds, PhotonIMSendCallback callback) {
        send(db -> {
            for (String id : messageIds) {
                PhotonIMMessage message = db.findMessage(0, chatWith, id);
                if (message != null) message.read = true;
            }
        }, callback);
    }

    public void sendDeleteMessage(int chatType, String chatWith, List<String> messageIds, PhotonIMSendCallback callback) {
        send(db -> db.deleteMessages(chatType, chatWith, messageIds), callback);
    }

    /** Stores a custom message on the channel conversation under the given id. */
    public void sendChannelMessage(String chatWith, String customId, boolean offlinePush, boolean supportSync, long expiration, PhotonIMMessage body, PhotonIMSendCallback callback) {
        send(db -> {
            body.id = customId;
            body.chatWith = chatWith;
            body.from = userId;
            body.pushed = offlinePush;
            body.status = 2;
            db.saveOrUpdateMessage(body);
        }, callback);
    }

    public void sendJoinRoom(String roomId, long from, PhotonIMSendCallback callback) {
        send(db -> joinedRooms.add(roomId), callback);
    }

    public void sendQuitRoom(String roomId, long from, PhotonIMSendCallback callback) {
        send(db -> joinedRooms.remove(roomId), callback);
    }

    public void sendCurrentBadge(int badge) {
        this.badge = badge;
    }

    public void setCustomPingInterval(int seconds) {
        pingIntervalSeconds = seconds;
    }

    public void setCustomPongTimeOut(int seconds) {
        pongTimeoutSeconds = seconds;
    }

    public void setCustomPongTimeoutRetryNum(int retryNum) {
        pongTimeoutRetryNum = retryNum;
    }

    public void setAutoConsumePacket(boolean autoConsume) {
        autoConsumePacket = autoConsume;
    }

    /** Records the last consumed server message id per conversation. */
    public void consumePacket(Map<String, Long> lastIds) {
        consumedPackets.putAll(lastIds);
    }

    public void consumePacket(String conversationId, long serverMsgId) {
        consumedPackets.put(conversationId, serverMsgId);
    }
}
