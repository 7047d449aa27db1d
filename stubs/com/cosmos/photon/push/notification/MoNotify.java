// Stand-in for the Photon push SDK's notification message: the fields the app maps to and from its Pigeon copy.
package com.cosmos.photon.push.notification;

import java.util.Map;

public class MoNotify {
    public String id;
    public String toPkg;
    public String type;
    public String title;
    public String desc;
    public String action;
    public int actionType;
    public String icon;
    public int sound;
    public String soundType;
    public int backgroundShow;
    public int vibrate;
    public int light;
    public long time;
    public long showTime;
    public long showExpire;
    public boolean popNotify;
    public boolean autoCancel;
    public String channelId;
    public int logType;
    public int multi;
    public Map<String, Object> data;
}
