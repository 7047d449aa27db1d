// Stand-in for the app downloader SDK: keeps each task's state (running, paused, removed); downloads nothing.
package com.downloader.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Downloader {
    public static final String RUNNING = "running";
    public static final String PAUSED = "paused";
    private static Downloader instance;
    private final Map<Integer, String> states = new HashMap<>();

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) instance = new Downloader();
        return instance;
    }

    public synchronized void pause(int id) {
        states.put(id, PAUSED);
    }

    public synchronized void resume(int id) {
        states.put(id, RUNNING);
    }

    public synchronized void cancel(int id) {
        states.remove(id);
    }

    /** The task's state, or null when there is no such task. */
    public synchronized String getState(int id) {
        return states.get(id);
    }
}
