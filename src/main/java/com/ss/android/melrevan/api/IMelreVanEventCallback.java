package com.ss.android.melrevan.api;

import org.json.JSONObject;

/** The host app's listener on the Douyin pay flow's tracking events. */
public interface IMelreVanEventCallback {
    void onEvent(String event, JSONObject params);
}
