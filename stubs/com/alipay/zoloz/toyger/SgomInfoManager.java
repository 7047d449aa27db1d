// Stand-in for the ZOLOZ face-verification SDK (com.alipay.zoloz): the crash report hook and the device token, which
// this stand-in never has.
package com.alipay.zoloz.toyger;

public final class SgomInfoManager {
    /** Receives the errors of the security-device setup; null when nobody listens. */
    public static IReport sReportCrash;

    private SgomInfoManager() {
    }

    /** The security module's answer to a request code; with no module loaded there is none. */
    public static String updateSgomInfo(int code, Object args) {
        return null;
    }

    /** The security device token; null, as no security SDK runs here. */
    public static String getTokenResult(Object context) {
        return null;
    }

    public interface IReport {
        void onReport(String module, String event, Throwable error);
    }
}
