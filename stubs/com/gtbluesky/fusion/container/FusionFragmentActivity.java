// Stand-in for the fusion page container: an activity that shows the running Flutter engine (no rendering).
// It takes the engine that the app created (the first engine of a FlutterEngineGroup) or starts one, attaches
// the engine's ActivityAware plugins (and hands them its permission results), and hands the engine's messenger
// to configureFlutterChannel; on destroy it calls releaseFlutterChannel.
package com.gtbluesky.fusion.container;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;

public class FusionFragmentActivity extends FragmentActivity {
    private FlutterEngine engine;

    protected FlutterEngine getEngine() {
        return engine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = FlutterEngineCache.getInstance().get(FlutterEngineGroup.DEFAULT_ENGINE_ID);
        if (engine == null) {
            engine = new FlutterEngineGroup(this).createAndRunEngine(this, DartExecutor.DartEntrypoint.createDefault(), "/");
        }
        engine.attachToActivity(this);
        configureFlutterChannel(engine.getDartExecutor().getBinaryMessenger());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        engine.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        releaseFlutterChannel();
        if (engine != null) {
            engine.detachFromActivity();
        }
        super.onDestroy();
    }

    public void configureFlutterChannel(BinaryMessenger binaryMessenger) {
    }

    public void releaseFlutterChannel() {
    }
}
