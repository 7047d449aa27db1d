// Stand-in for the Photon IM SDK's message: one flat record of the header, flags and body fields
// that the app reads and writes.
package com.cosmos.photon.im;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotonIMMessage {
    public String id;
    public String chatWith;
    public String from;
    public String to;
    public String content;
    public String notic;
    public int chatType;
    public int msgType;
    public int status;
    public long time;
    public Map<String, String> extra = new LinkedHashMap<>();
    public boolean read;
    public boolean receipt;
    public boolean localMediaPlayed;
    public boolean autoIncrement;
    public boolean saveToDb;
    public boolean pushed;
    public boolean fromMe;
    public int atType;
    public List<String> atUserIds = new ArrayList<>();
    // body
    public String url;
    public String localFile;
    public String srcDescription;
    public String thumbUrl;
    public String coverUrl;
    public double whRatio;
    public long mediaTime;
    public int customArg1;
    public int customArg2;
    public byte[] customData;
    public int coordinateSystem;
    public String address;
    public String detailedAddress;
    public double lng;
    public double lat;
    public int hashAlgType;
    public String fileHash;
    public long fileSize;
}
