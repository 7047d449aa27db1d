/*
 * Turns native feed ad events into calls on an AdLoadListener. A failure event passes the code and
 * message from slots 0 and 1 to onError. A success event wraps each element of the list in slot 0
 * as a NativeAd and hands the whole list to onAdLoaded. Other codes and a null listener are
 * ignored, and null is always returned.
 */
package com.lorradex.ad.callback;

import app.util2.AdLoadListener;
import app.util2.NativeAd;

import android.util.SparseArray;

import com.lorradex.meta.Version;
import com.lorradex.proto.ValueSetReader;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

@Version({0, 1, 1978, 34})
public class NativeAdListCallback implements Function<SparseArray<Object>, Object> {
    public final AdLoadListener listener;
    public NativeAdListCallback(AdLoadListener listener) {
        this.listener = listener;
    }
    @Override
    public Object apply(SparseArray<Object> input) {
        if (listener != null) {
            ValueSet valueSet = ValueSetReader.from(input).toValueSet();
            int code = valueSet.intValue(-99999987);  // 事件码
            switch (code) {
                case 164101:  // 信息流广告加载失败
                    int errorCode = valueSet.intValue(0);
                    String errMsg = valueSet.stringValue(1);
                    listener.onError(errorCode, errMsg);
                    break;
                case 164102:  // 信息流广告加载成功
                    List<Object> toHandler = valueSet.objectValue(0, List.class);
                    // A missing list becomes an empty one, so onAdLoaded is still called, with
                    // zero ads.
                    toHandler = toHandler == null? new ArrayList<>() : (List<Object>) toHandler;
                    ArrayList<NativeAd> adsToDisplay = new ArrayList<>();
                    for (Object obj : toHandler) {
                        // The cast checks only that the element is a Function, so a non-Function
                        // element throws ClassCastException here.
                        Function<SparseArray<Object>, Object> error = (Function<SparseArray<Object>, Object>) obj;
                        adsToDisplay.add(new NativeAd(error));
                    }
                    listener.onAdLoaded(adsToDisplay);
                    break;
                default:
                    break;
            }
        }
        return null;
    }
}
