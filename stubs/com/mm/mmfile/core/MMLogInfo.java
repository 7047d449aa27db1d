package com.mm.mmfile.core;

import java.util.List;

/** Stand-in for the MMFile log SDK: common info written at the head of each log file under its keys. */
public class MMLogInfo {
    public final List<String> keys;
    public final String info;

    public MMLogInfo(List<String> keys, String info) {
        this.keys = keys;
        this.info = info;
    }
}
