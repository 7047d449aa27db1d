/*
 * Reacts to update-check results for one of two fixed bids, chosen by kind. Kind 0 refreshes the
 * enhance script when its check is Ready, and logs both Ready and Failed outcomes. Any other kind
 * marks ObserverHub's registry as prepared and unregisters itself once its check ends either way.
 * The parsed-data and error callbacks do nothing.
 */
package fep.updates;

import android.util.Log;

import app.update.AppConfig;
import app.update.BridgeMessage;
import app.update.UpdateState;
import app.util.PayCommonUtils;
import app.util5.AppServiceAdapter;


import java.util.LinkedHashMap;
import java.util.Map;

import logging.LogHelper;

import app.log.LogLevel;
import app.log.LogModuleType;

import network.RequestListener;

import observers.ObserverHub;

public final class UpdateCheckListener implements RequestListener {

    /**
     * 0 selects the enhance handling; every other value selects the MWC handling.
     */
    public final int kind;

    public UpdateCheckListener(int i) {
        this.kind = i;
    }

    private final void onEnhanceConfigLoaded(String bid, AppConfig appConfig, LinkedHashMap linkedHashMap) {
    }

    private final void onMwcConfigLoaded(String bid, AppConfig appConfig, LinkedHashMap linkedHashMap) {
    }

    private final void onEnhanceLog(int i, String str, Throwable th, Map map, LogLevel logLevel, LogModuleType logModuleType) {
    }

    private final void onMwcLog(int i, String str, Throwable th, Map map, LogLevel logLevel, LogModuleType logModuleType) {
    }

    @Override
    public final void onRequestStart(BridgeMessage message, UpdateState updateState) {
        switch (this.kind) {
            case 0: {
                String bid = message.bid;
                // Only messages for this fixed bid are handled; all others are ignored.
                if ("1000597".equals(bid)) {
                    // States other than Ready and Failed fall through with no action.
                    if (updateState == UpdateState.Ready) {
                        Log.d("EnhanceInjectorUtils", "checkUpdate suc --> " + message);
                        PayCommonUtils.updateEnhanceJs();
                        return;
                    } else if (updateState == UpdateState.Failed) {
                        Log.d("EnhanceInjectorUtils", "checkUpdate fail --> " + message);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            default: {
                if ("1002065".equals(message.bid)) {
                    UpdateState ready = UpdateState.Ready;
                    UpdateCheckListener listener = this;
                    AppServiceAdapter registry = ObserverHub.registry;
                    // Ready logs the response config, or an empty string when it is null, before
                    // marking the registry prepared.
                    if (updateState == ready) {
                        AppConfig config = message.getConfig();
                        LogHelper.i("MWCFactory", null, "prepare mwc js sdk package checkUpdate suc @response=%s",
                                config != null ? config.toString() : "");
                        registry.markPrepared();
                        // Both Ready and Failed mark the registry prepared and then unregister
                        // this listener, while any other state leaves it registered.
                        ObserverHub.removeListener(listener);
                    } else if (updateState == UpdateState.Failed) {
                        registry.markPrepared();
                        ObserverHub.removeListener(listener);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onDataParsed(String bid, AppConfig appConfig, LinkedHashMap linkedHashMap) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onRequestError(int i, String str, Throwable th, Map map, LogLevel logLevel, LogModuleType logModuleType) {
        switch (this.kind) {
        }
    }
}
