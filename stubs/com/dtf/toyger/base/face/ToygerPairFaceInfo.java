// Stand-in for the DTF face SDK's ToygerPairFaceInfo: the faces found in one pair of frames.
package com.dtf.toyger.base.face;

import java.util.List;

public class ToygerPairFaceInfo {
    public List<ToygerFaceInfo> faceInfos;
}
