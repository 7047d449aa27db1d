// Stand-in for the XE engine's segmentation result.
package com.momo.xeengine.cv.bean;

public class CVSegmentInfo {
}
