package com.mm.mmfile.core;

/** Stand-in for the MMFile log SDK: where and under which name log files are written. */
public class FileWriteConfig {
    public String cacheDir;
    public String logDir;
    public String filePrefix;
    public MMLogInfo commonInfo;

    public static class Builder {
        private final FileWriteConfig config = new FileWriteConfig();

        public Builder cacheDir(String dir) { config.cacheDir = dir; return this; }
        public Builder logDir(String dir) { config.logDir = dir; return this; }
        public Builder filePrefix(String prefix) { config.filePrefix = prefix; return this; }
        public Builder commonInfo(MMLogInfo info) { config.commonInfo = info; return this; }
        public FileWriteConfig build() { return config; }
    }
}
