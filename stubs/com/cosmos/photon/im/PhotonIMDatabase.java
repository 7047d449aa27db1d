// Stand-in for the Photon IM SDK's local database: keeps the conversations and their messages in
// memory, keyed by chat type and peer, and answers from them.
package com.cosmos.photon.im;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotonIMDatabase {
    public interface SessionUnreadCountClearObserver {
        void onUnreadCountClear(boolean cleared);
    }

    private static final PhotonIMDatabase INSTANCE = new PhotonIMDatabase();
    private final Map<String, PhotonIMSession> sessions = new LinkedHashMap<>();

    public static PhotonIMDatabase getInstance() {
        return INSTANCE;
    }

    private static String key(int chatType, String chatWith) {
        return chatType + "/" + chatWith;
    }

    public synchronized void saveSession(PhotonIMSession session) {
        sessions.put(key(session.chatType, session.chatWith), session);
    }

    public synchronized PhotonIMSession findSession(int chatType, String chatWith) {
        return sessions.get(key(chatType, chatWith));
    }

    public synchronized void deleteSession(int chatType, String chatWith) {
        sessions.remove(key(chatType, chatWith));
    }

    public synchronized List<PhotonIMSession> findSessionList() {
        return new ArrayList<>(sessions.values());
    }

    /** Sets the unread count of a stored conversation; the observer hears whether it was there. */
    public synchronized void updateSessionUnreadCount(int chatType, String chatWith, int count, SessionUnreadCountClearObserver observer) {
        PhotonIMSession session = findSession(chatType, chatWith);
        if (session != null) {
            session.unreadCount = count;
        }
        observer.onUnreadCountClear(session != null);
    }

    private final Map<String, Map<String, PhotonIMMessage>> messages = new LinkedHashMap<>();

    private Map<String, PhotonIMMessage> chat(int chatType, String chatWith) {
        Map<String, PhotonIMMessage> chat = messages.get(key(chatType, chatWith));
        if (chat == null) {
            chat = new LinkedHashMap<>();
            messages.put(key(chatType, chatWith), chat);
        }
        return chat;
    }

    private PhotonIMMessage require(int chatType, String chatWith, String id) {
        PhotonIMMessage message = chat(chatType, chatWith).get(id);
        if (message == null) {
            throw new IllegalArgumentException("no message " + id + " in " + key(chatType, chatWith));
        }
        return message;
    }

    /** Saves a new message; one with the same id is kept as it was. */
    public synchronized void saveMessage(PhotonIMMessage message) {
        chat(message.chatType, message.chatWith).putIfAbsent(message.id, message);
    }

    public synchronized void saveOrUpdateMessage(PhotonIMMessage message) {
        chat(message.chatType, message.chatWith).put(message.id, message);
    }

    public synchronized void saveMessageBatch(int chatType, String chatWith, List<PhotonIMMessage> list) {
        for (PhotonIMMessage message : list) {
            chat(chatType, chatWith).putIfAbsent(message.id, message);
        }
    }

    public synchronized void saveOrUpdateMessageBatch(int chatType, String chatWith, List<PhotonIMMessage> list) {
        for (PhotonIMMessage message : list) {
            chat(chatType, chatWith).put(message.id, message);
        }
    }

    /** Replaces a stored message; a message that is not stored fails. */
    public synchronized void updateMessage(PhotonIMMessage message) {
        require(message.chatType, message.chatWith, message.id);
        chat(message.chatType, message.chatWith).put(message.id, message);
    }

    public synchronized void updateMessageStatus(int chatType, String chatWith, String id, int status) {
        require(chatType, chatWith, id).status = status;
    }

    public synchronized void updateMessageContent(int chatType, String chatWith, String id, String content) {
        require(chatType, chatWith, id).content = content;
    }

    public synchronized void updateMessageMediaTime(int chatType, String chatWith, String id, long mediaTime) {
        require(chatType, chatWith, id).mediaTime = mediaTime;
    }

    public synchronized void updateMessageFileUrl(int chatType, String chatWith, String id, String url) {
        require(chatType, chatWith, id).url = url;
    }

    public synchronized void updateMessageLocalFile(int chatType, String chatWith, String id, String localFile) {
        require(chatType, chatWith, id).localFile = localFile;
    }

    public synchronized void updateMessageLocalMediaPlayed(int chatType, String chatWith, String id, boolean played) {
        require(chatType, chatWith, id).localMediaPlayed = played;
    }

    /** Sets the custom body's two arguments and its first {@code length} bytes of data. */
    public synchronized void updateMessageCustom(int chatType, String chatWith, String id, int arg1, int arg2, byte[] data, int length) {
        PhotonIMMessage message = require(chatType, chatWith, id);
        message.customArg1 = arg1;
        message.customArg2 = arg2;
        message.customData = java.util.Arrays.copyOf(data, length);
    }

    public synchronized void updateMessageWhRatio(int chatType, String chatWith, String id, float ratio) {
        require(chatType, chatWith, id).whRatio = ratio;
    }

    /** Replaces the whole extra map. */
    public synchronized void updateMessageExtra(int chatType, String chatWith, String id, Map<String, String> extra) {
        require(chatType, chatWith, id).extra = new LinkedHashMap<>(extra);
    }

    public synchronized String getMessageExtraValue(int chatType, String chatWith, String id, String key) {
        return require(chatType, chatWith, id).extra.get(key);
    }

    public synchronized void setMessageExtraValue(int chatType, String chatWith, String id, String key, String value) {
        require(chatType, chatWith, id).extra.put(key, value);
    }

    public synchronized void removeMessageExtraValue(int chatType, String chatWith, String id, String key) {
        require(chatType, chatWith, id).extra.remove(key);
    }

    public synchronized void deleteMessage(int chatType, String chatWith, String id) {
        chat(chatType, chatWith).remove(id);
    }

    public synchronized void deleteMessages(int chatType, String chatWith, List<String> ids) {
        chat(chatType, chatWith).keySet().removeAll(ids);
    }

    public synchronized void clearMessage(int chatType, String chatWith) {
        messages.remove(key(chatType, chatWith));
    }

    public synchronized PhotonIMMessage findMessage(int chatType, String chatWith, String id) {
        return chat(chatType, chatWith).get(id);
    }

    public synchronized boolean isMessageExist(int chatType, String chatWith, String id) {
        return chat(chatType, chatWith).containsKey(id);
    }

    /** The messages of one conversation, oldest first. */
    public synchronized List<PhotonIMMessage> findMessageList(int chatType, String chatWith) {
        List<PhotonIMMessage> list = new ArrayList<>(chat(chatType, chatWith).values());
        list.sort(Comparator.comparingLong(m -> m.time));
        return list;
    }

    public synchronized List<PhotonIMMessage> findMessageListByStatus(int status) {
        List<PhotonIMMessage> list = new ArrayList<>();
        for (Map<String, PhotonIMMessage> chat : messages.values()) {
            for (PhotonIMMessage message : chat.values()) {
                if (message.status == status) list.add(message);
            }
        }
        return list;
    }

    /**
     * Messages whose content holds {@code content}, in one conversation when {@code chatWith} is
     * given (any chat type), of message type {@code msgType} when it is above 0, at most
     * {@code pageSize}. The search type and title only label the search.
     */
    public synchronized List<PhotonIMMessage> searchAllMessages(String searchType, String content, int pageSize, String title, String chatWith, int msgType) {
        List<PhotonIMMessage> list = new ArrayList<>();
        for (Map<String, PhotonIMMessage> chat : messages.values()) {
            for (PhotonIMMessage message : chat.values()) {
                if (list.size() >= pageSize) return list;
                if (chatWith != null && !chatWith.equals(message.chatWith)) continue;
                if (msgType > 0 && message.msgType != msgType) continue;
                if (message.content != null && message.content.contains(content)) list.add(message);
            }
        }
        return list;
    }

    /**
     * One conversation's messages that hold {@code content} (or whose extra value under
     * {@code extraKey} holds it), from the message {@code startId} on (from the start when it is
     * not found), of message type {@code msgType} when it is above 0, skipping {@code offset} of them.
     */
    public synchronized List<PhotonIMMessage> searchPageMessages(int chatType, String chatWith, String startId, String searchType, int offset, String content, String extraKey, int msgType) {
        List<PhotonIMMessage> all = findMessageList(chatType, chatWith);
        int start = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).id.equals(startId)) start = i;
        }
        List<PhotonIMMessage> list = new ArrayList<>();
        int skipped = 0;
        for (PhotonIMMessage message : all.subList(start, all.size())) {
            String text = extraKey != null ? message.extra.get(extraKey) : message.content;
            if (text == null || !text.contains(content) || (msgType > 0 && message.msgType != msgType)) continue;
            if (skipped++ < offset) continue;
            list.add(message);
        }
        return list;
    }

    public synchronized void clear() {
        sessions.clear();
        messages.clear();
    }
}
