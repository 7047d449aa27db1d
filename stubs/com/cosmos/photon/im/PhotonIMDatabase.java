// Stand-in for the Photon IM SDK's local database: keeps the conversations in memory, keyed by
// chat type and peer, and answers from them.
package com.cosmos.photon.im;

import java.util.ArrayList;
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

    public synchronized void clear() {
        sessions.clear();
    }
}
