package com.ss.android.melrevan.api;

import java.util.Map;

/** Receives a Douyin pay result: resultCode, errorMsg and extraParams. */
public interface IMelreVanResultCallback {
    void onResult(Map<String, String> map);
}
