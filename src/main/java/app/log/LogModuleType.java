package app.log;

/**
 * 日志模块。
 */
public enum LogModuleType {
    grey,
    offlinepkg,
    config
}
