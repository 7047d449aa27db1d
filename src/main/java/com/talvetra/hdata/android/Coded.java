/*
 * Declares two native byte-array command entry points; loading the class first runs
 * Base64Util.init, and any exception it throws is swallowed.
 */
package com.talvetra.hdata.android;

import app.deviceinfo.ConstantHolder;

import app.io2.Base64Util;

/**
 * Entry points into native code.
 */
public class Coded {

    static {
        try {
            Base64Util.init();
        } catch (Exception e) { int unused = ConstantHolder.code;
        }
    }

    public native static byte[] doCommand(byte[] data, int command);

    public native static byte[] doCommand2(int command, int arg);
}
