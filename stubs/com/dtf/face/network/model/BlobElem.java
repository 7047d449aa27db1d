// Stand-in for the face-verification SDK's BlobElem: one captured image with its faces.
package com.dtf.face.network.model;

import java.util.List;

public class BlobElem {
    public String type;
    public String subType;
    public int idx;
    public String version;
    public List<FaceInfo> faceInfos;
    public byte[] content;
}
