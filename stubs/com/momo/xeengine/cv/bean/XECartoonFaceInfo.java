// Stand-in for the XE engine's cartoon-face detection result.
package com.momo.xeengine.cv.bean;

public class XECartoonFaceInfo {
}
