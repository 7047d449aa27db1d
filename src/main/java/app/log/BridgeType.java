/*
 * Lists the three sources a log entry can come from.
 */
package app.log;

/**
 * 日志来源类型。
 */
public enum BridgeType {
    NATIVE,
    JS,
    MWC
}
