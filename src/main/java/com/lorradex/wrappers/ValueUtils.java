package com.lorradex.wrappers;

import android.util.SparseArray;

import java.util.Map;
import java.util.function.Function;

import mediation.MediationManager;

/**
 * A loaded reward video ad. The ad is a bridge function: each getter sends it a request code
 * under the event-code key and reads its answer.
 */
public final class ValueUtils {
    public static final int EVENT_CODE = -99999987;
    public static final int GET_AD_TYPE = 121001;
    public static final int GET_MEDIA_EXTRA_INFO = 121002;
    public static final int GET_MEDIATION_MANAGER = 121003;
    public final Object ad;

    public ValueUtils(Object ad) {
        this.ad = ad;
    }

    private Object request(int code) {
        if (!(ad instanceof Function)) {
            return null;
        }
        SparseArray<Object> call = new SparseArray<>();
        call.put(EVENT_CODE, code);
        return ((Function<SparseArray<Object>, Object>) ad).apply(call);
    }

    public int getRewardVideoAdType() {
        Object type = request(GET_AD_TYPE);
        return type instanceof Number ? ((Number) type).intValue() : -1;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Object info = request(GET_MEDIA_EXTRA_INFO);
        return info instanceof Map ? (Map<String, Object>) info : null;
    }

    public MediationManager getMediationManager() {
        Object manager = request(GET_MEDIATION_MANAGER);
        return manager instanceof MediationManager ? (MediationManager) manager : null;
    }
}
