package com.normelix.mk.fdt;

/** A page log line sent to the FDT server. */
public class LogData {
    private String logMsg;
    private String source;

    public String getLogMsg() {
        return logMsg;
    }

    public void setLogMsg(String logMsg) {
        this.logMsg = logMsg;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
