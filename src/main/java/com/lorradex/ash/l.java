package com.lorradex.ash;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Records the first close of each full-screen ad: its id and why it closed. */
public final class l {
    private static final l INSTANCE = new l();
    public final Map<String, String> closed = new LinkedHashMap<>();

    public static l hp() {
        return INSTANCE;
    }

    public synchronized void hp(String adId, String reason) {
        if (!closed.containsKey(adId)) closed.put(adId, reason);
        Log.i("FullVideoClose", adId + " " + reason);
    }
}
