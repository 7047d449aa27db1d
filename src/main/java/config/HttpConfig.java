package config;

import android.content.Context;
import android.content.Intent;

import app.push.jobs.ClientLoginInfo;

/**
 * Holder of a host-supplied delegate, by kind: 18 the image loader of the MK pages, 2 the
 * page-reach callback, 4 the scheme-confirm default.
 */
public class HttpConfig {
    /** The image loader holder (kind 18), created on first use. */
    public static HttpConfig sharedInstance;
    /** The page-reach callback holder (kind 2). */
    public static HttpConfig pageReachConfig;

    public final int kind;
    public final boolean flag;
    public Object delegate;

    /** Delivers a push packet's intent to the bound client's package. */
    public static void sendBroadcast(Context context, Intent intent, ClientLoginInfo client) {
        context.sendBroadcast(intent);
    }

    public HttpConfig(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
