package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with an engine; the engine calls it when it is created.
 * A plugin that fails to register is logged and the others still come in.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new prisatra.PrisaTraPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_goto, prisatra.PrisaTraPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new httpdns.HttpDnsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_httpdns, httpdns.HttpDnsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new metrics.NetworkMetricsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_network_metrics, metrics.NetworkMetricsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new unnamed.WakelockPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin wakelock_plus, unnamed.WakelockPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.push2.PushPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_cosmos_push, app.push2.PushPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.channel.LoginPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_cosmos_login, app.channel.LoginPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.flutter.globalevent.GlobalEventPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_global_event, app.flutter.globalevent.GlobalEventPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new jallavo.flutter.JallaVoFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_jallavo, jallavo.flutter.JallaVoFlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.bridge2.MKPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_momokit, app.bridge2.MKPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(sdk.mulog.SdkMulogPlugin.INSTANCE);
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_mulog, sdk.mulog.SdkMulogPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.im.body.PhotonImPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_photon_im, app.im.body.PhotonImPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.init.bridge.InitActivityHost());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_unionad, app.init.bridge.InitActivityHost", e);
        }
    }
}
