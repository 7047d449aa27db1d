package com.talvetra.hdata.android;

import android.content.Context;

import com.talvetra.quanquan.platform.SDKMMSecurityAPIImpl;

import mmuid.MMUIDListener;

/** Threads of the device-id library. */
public final class MDevice {
    private MDevice() {
    }

    /** Receives the device id (mmuid) once it is known. */
    public interface OnMmuidResultListener {
        void onMmuidResult(Context context, String mmuid);
    }

    /** Hands the id to the listener. */
    public static void a(OnMmuidResultListener listener, Context context, String mmuid) {
        listener.onMmuidResult(context, mmuid);
    }

    /** Hands the listener the device id (v3) that the security SDK gives. */
    public static void getMMuidV3(Context context, MMUIDListener listener) {
        listener.onMMUIDGetComplete(SDKMMSecurityAPIImpl.getMmuidV3(context));
    }

    /** A daemon worker thread for the runnable. */
    public static Thread b(Runnable runnable) {
        Thread thread = new Thread(runnable, "MDevice");
        thread.setDaemon(true);
        return thread;
    }

    /** The library's tracer: takes the callbacks that its trace lines go to. */
    public interface MMDeviceTraceListener {
        void addCallback(mmuid.TraceCallback callback);
    }

    /** Hands the tracer one more callback. */
    public static void c(MMDeviceTraceListener listener, mmuid.TraceCallback callback) {
        listener.addCallback(callback);
    }

    /** The library's settings as the app hands them in; none is handed in by this app. */
    public static Config config;

    public interface Config {
        okhttp3.EventListener.Factory getOkhttpEventListenerFactory(java.util.ArrayList listeners);
    }
}
