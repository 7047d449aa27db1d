package app.ctccauth;

import cn.com.chinatelecom.account.api.TraceLogger;

/** Manager of the telecom carrier login; kind 13 is the trace logger handed to CtAuth. */
public class CtccAuthManager implements TraceLogger {
    public final int kind;

    public CtccAuthManager(int kind) {
        this.kind = kind;
    }
}
