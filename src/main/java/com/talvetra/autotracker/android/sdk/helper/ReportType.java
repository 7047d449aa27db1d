package com.talvetra.autotracker.android.sdk.helper;

import java.util.Arrays;

/**
 * Base64 tables of the auto-tracker helpers.
 */
public final class ReportType {
    /** Value of each ASCII character in the Base64 alphabet; -1 for characters outside it. */
    public static final byte[] decodeTable = new byte[128];

    static {
        Arrays.fill(decodeTable, (byte) -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < alphabet.length(); i++) {
            decodeTable[alphabet.charAt(i)] = (byte) i;
        }
    }

    /** Standard Base64 text of the bytes, without line breaks. */
    public static String encodeBase64(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
