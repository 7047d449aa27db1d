/*
 * Lists four log severities, ordered from DEBUG up to ERROR.
 */
package app.log;

/**
 * 日志等级。
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
