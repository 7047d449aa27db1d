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

import support.IndexedFunction;

// Function0 that returns the value selected by kind
public final class ServiceProvider implements Function0 {

    public final int kind;

    /**
     * The kind is fixed at construction. Every invoke runs that kind's provider again, and nothing
     * is cached here.
     */
    public ServiceProvider(int value) {
        this.kind = value;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 16 map to fixed providers. Any other value, including a negative one, falls
        // through to getDiffDevOAuth. Renumbering cases changes what existing ServiceProvider(n)
        // callers receive.
        switch (this.kind) {
            case 0: return MKConfigImpl.provideDns();
            case 1: return MKConfigImpl.provideHttpClient();
            case 2: return MKConfigImpl.provideLogger();
            case 3: return MKConfigImpl.provideTracker();
            case 4: return APPAPI.Companion.createCodec();
            case 5: return APPFlutterApi.createCodec();
            case 6: return SDKMMSecurityAPI.Companion.createCodec();
            case 7: return SDKMkSetup.provideBridgeHandlers();
            case 8: return SDKMkSetup.provideWebConfig();
            case 9: return SDKMkSetup.provideOfflineConfig();
            case 10: return SDKMkSetup.provideUiConfig();
            case 11: return SDKDalneViaSetup.provideMetricsConfig();
            case 12: return new IndexedFunction(13);
            case 13: return new IndexedFunction(14);
            case 14: return new IndexedFunction(14);
            case 15: return AndroidVideoPlayerApi.Companion.g();
            case 16: return VideoPlayerInstanceApi.Companion.f();
            default: return DiffDevOAuthFactory.getDiffDevOAuth();
        }
    }
}
