// Stand-in for the Photon IM SDK's conversation record.
package com.cosmos.photon.im;

import java.util.HashMap;
import java.util.Map;

public class PhotonIMSession {
    public int chatType;
    public String chatWith;
    public int unreadCount;
    public long updateTime;
    public boolean sticky;
    public boolean ignoreAlert;
    public String draft;
    public long createTime;
    public Map<String, String> extra = new HashMap<>();
    public long customArg1;
    public long customArg2;
    public int atType;
    public String lastMsgId;
    public int lastMsgType;
    public String lastMsgFr;
    public String lastMsgTo;
    public int lastMsgStatus;
    public String lastMsgContent;
    public long lastMsgTime;
    public long orderId;
    public long lastSeq;
}
