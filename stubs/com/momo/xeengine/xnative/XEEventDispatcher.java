// Stand-in for the XE engine's native event dispatcher: no engine runs, so it keeps the last event handed in.
package com.momo.xeengine.xnative;

import com.momo.xeengine.cv.bean.CVSegmentInfo;
import com.momo.xeengine.cv.bean.XECartoonFaceInfo;

public class XEEventDispatcher {
    public Object lastEvent;

    public static void m(XEEventDispatcher dispatcher, XECartoonFaceInfo info) {
        dispatcher.lastEvent = info;
    }

    public static void k(XEEventDispatcher dispatcher, CVSegmentInfo info) {
        dispatcher.lastEvent = info;
    }
}
