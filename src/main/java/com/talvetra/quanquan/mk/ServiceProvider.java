/*
 * Supplies one service object per call of invoke, chosen by the kind fixed at construction, so an
 * instance works as a lazy factory for a single dependency. Kinds 0, 7 and 12 to 14 build a new
 * object on every call. The other kinds return whatever the referenced singleton, static field or
 * getter holds at that moment.
 */
package com.talvetra.quanquan.mk;

import com.talvetra.quanquan.platform.APPAPI;
import com.talvetra.quanquan.platform.APPFlutterApi;
import com.talvetra.quanquan.platform.SDKMMSecurityAPI;
import com.talvetra.quanquan.sdk_setup.SDKMkSetup;
import com.talvetra.quanquan.sdk_setup.SDKDalneViaSetup;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;

import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi;
import io.flutter.plugins.videoplayer.VideoPlayerInstanceApi;

import kotlin.jvm.functions.Function0;

import app.channel.PhotonMessageCodec;
import app.flow.ConfigManager;
import app.pay.SyncListener;
import mkcore.MkConfigHolder;
import trackers.EventTrackerProvider;

// Function0 that returns the value selected by kind
public final class ServiceProvider implements Function0 {

    /**
     * Read only by invoke; any value outside 0 to 16, negative ones included, returns
     * DiffDevOAuthFactory.getDiffDevOAuth().
     */
    public final int kind;

    public ServiceProvider(int value) {
        this.kind = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return new MKDnsImpl();
            case 1: return SDKMkSetup.INSTANCE.getHttpRequester();
            // The static field is read when invoke runs, so the result follows the field's value
            // at that moment, not at construction.
            case 2: return EventTrackerProvider.tracker;
            case 3: return EventTrackerProvider.getDefault();
            case 4: return APPAPI.Companion.getCodec();
            case 5: return APPFlutterApi.Companion.getCodec();
            case 6: return SDKMMSecurityAPI.Companion.getCodec();
            case 7: return new MKConfigImpl.AppBootBridge(null);
            case 8: return ConfigManager.instance;
            case 9: return SyncListener.instance;
            case 10: return MkConfigHolder.INSTANCE.getConfig();
            case 11: return SDKDalneViaSetup.getCurrentUserId();
            case 12: return new PhotonMessageCodec(13);
            case 13: return new PhotonMessageCodec(14);
            case 14: return new PhotonMessageCodec(14);
            case 15: return AndroidVideoPlayerApi.Companion.g();
            case 16: return VideoPlayerInstanceApi.Companion.f();
            default: return DiffDevOAuthFactory.getDiffDevOAuth();
        }
    }
}
