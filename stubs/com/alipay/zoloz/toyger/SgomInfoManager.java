// Stand-in for the ZOLOZ face-verification SDK (com.alipay.zoloz): the crash report hook only.
package com.alipay.zoloz.toyger;

public final class SgomInfoManager {
    /** Receives the errors of the security-device setup; null when nobody listens. */
    public static IReport sReportCrash;

    private SgomInfoManager() {
    }

    public interface IReport {
        void onReport(String module, String event, Throwable error);
    }
}
