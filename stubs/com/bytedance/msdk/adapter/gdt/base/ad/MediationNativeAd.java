// Stand-in for the mediation SDK's native ad base of its GDT adapter: counts the events it is told.
package com.bytedance.msdk.adapter.gdt.base.ad;

import java.util.ArrayList;
import java.util.List;

public class MediationNativeAd {
    public final List<String> events = new ArrayList<>();

    public void notifyOnVideoError(int code, String message) {
        events.add("error " + code + " " + message);
    }

    public void notifyOnShowAd() {
        events.add("show");
    }

    public void notifyOnClickAd() {
        events.add("click");
    }

    public void notifyOnVideoComplete() {
        events.add("complete");
    }

    public void notifyOnVideoStart() {
        events.add("start");
    }

    public void notifyOnVideoPause() {
        events.add("pause");
    }

    public void notifyOnVideoResume() {
        events.add("resume");
    }
}
