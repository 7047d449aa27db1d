// Stand-in for the face-verification SDK's FaceInfo: one detected face: its confidence and rectangle.
package com.dtf.face.network.model;

import android.graphics.Rect;

public class FaceInfo {
    public float confidence;
    public Rect rect;
    public String feaVersion;
}
