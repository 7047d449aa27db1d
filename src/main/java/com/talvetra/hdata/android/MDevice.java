package com.talvetra.hdata.android;

/** Threads of the device-id library. */
public final class MDevice {
    private MDevice() {
    }

    /** A daemon worker thread for the runnable. */
    public static Thread b(Runnable runnable) {
        Thread thread = new Thread(runnable, "MDevice");
        thread.setDaemon(true);
        return thread;
    }
}
