package com.talvetra.momosec;

/**
 * Command entry of the security library. Its native library is not part of the app's sources, so
 * {@link #doCommand} hands the bytes back as they are and decodes nothing.
 */
public class Coded {

    public static byte[] doCommand(byte[] data, int command) {
        return data;
    }
}
