/*
 * Process-wide static holder for the app credentials, context, handler, configs, fetcher, post
 * client and JSON serializer. Other classes read these fields directly, so they must be set before
 * those classes use them.
 */
package app.task3;

import android.content.Context;

import app.dns.NfcGateway;

import com.google.gson.Gson;
import com.talvetra.quanquan.sdk_setup.SDKMuLogSetup;

import java.util.HashMap;

/**
 * Shared static state of the MULog session for the whole process; SDKMuLogSetup.init sets it.
 */
public abstract class AppGlobals {
    public static String appId;
    public static String appSecret;
    public static Context appContext;
    public static NfcGateway handler;
    public static logoptions.EnumLookupHelperD fallbackConfig;
    public static logoptions.EnumLookupHelperD logConfig;
    public static SDKMuLogSetup.MulogFetcher mulogFetcher;
    public static PostClient initCallback;
    /**
     * Volatile so a flag set on one thread is seen by readers on other threads.
     */
    public static volatile boolean initialized;
    public static final HashMap sessionCache = new HashMap<>();
    public static Gson gson;

    /**
     * 确保 handler 已设置
     */
    public static void warmUp() {
        handler.getClass();
    }
}
