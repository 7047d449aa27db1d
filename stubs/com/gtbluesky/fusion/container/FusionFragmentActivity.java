// Stand-in for the fusion page container: an activity that shows the running Flutter engine (no rendering).
// It takes the engine that the app created (the first engine of a FlutterEngineGroup) or starts one, attaches
// the engine's ActivityAware plugins (and hands them its permission results), and hands the engine's messenger
// to configureFlutterChannel. While it lives it is listed in the page stack (ListenerRegistry.containers): it tells
// Dart its route at create (or its saved history at restore), takes the engine and channels back when it comes to
// the front again, and at destroy releases them if it still holds them and tells Dart it is gone.
package com.gtbluesky.fusion.container;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.container.ContainerItem;
import app.container.ListenerRegistry;
import app.flutter.bridge.FlutterChannelBridge;
import app.fusion.FusionBridge;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FusionFragmentActivity extends FragmentActivity implements ContainerItem {
    private FlutterEngine engine;
    private String uniqueId = UUID.randomUUID().toString();
    private final ArrayList<Object> history = new ArrayList<>();
    /** The container that holds the engine and the channels: the one that came to the front last. */
    private static WeakReference<FusionFragmentActivity> front = new WeakReference<>(null);

    protected FlutterEngine getEngine() {
        return engine;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = FlutterEngineCache.getInstance().get(FlutterEngineGroup.DEFAULT_ENGINE_ID);
        if (engine == null) {
            engine = new FlutterEngineGroup(this).createAndRunEngine(this, DartExecutor.DartEntrypoint.createDefault(), "/");
        }
        engine.attachToActivity(this);
        configureFlutterChannel(engine.getDartExecutor().getBinaryMessenger());
        front = new WeakReference<>(this);
        ListenerRegistry.containers.add(new WeakReference<>(this));
        FlutterChannelBridge bridge = FusionBridge.channelBridge;
        if (savedInstanceState != null && savedInstanceState.containsKey("fusion_history")) {
            uniqueId = savedInstanceState.getString("fusion_unique_id");
            history.addAll((List<Object>) savedInstanceState.getSerializable("fusion_history"));
            if (bridge != null) bridge.sendHistory(uniqueId, history);
        } else if (bridge != null) {
            bridge.sendEvent(uniqueId, getIntent().getStringExtra("ROUTE_NAME"), (Map<?, ?>) getIntent().getSerializableExtra("ROUTE_ARGS"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isAttached()) {
            front = new WeakReference<>(this);
            engine.attachToActivity(this);
            configureFlutterChannel(engine.getDartExecutor().getBinaryMessenger());
            if (FusionBridge.channelBridge != null) FusionBridge.channelBridge.sendCallback(uniqueId, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fusion_unique_id", uniqueId);
        outState.putSerializable("fusion_history", new ArrayList<>(history));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        engine.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        ListenerRegistry.containers.removeIf(ref -> ref.get() == this);
        if (isAttached()) {
            front.clear();
            releaseFlutterChannel();
            detachFromContainer();
        }
        if (FusionBridge.channelBridge != null) FusionBridge.channelBridge.resetPlatformViews(uniqueId);
        super.onDestroy();
    }

    public void configureFlutterChannel(BinaryMessenger binaryMessenger) {
    }

    public void releaseFlutterChannel() {
    }

    @Override
    public List history() {
        return history;
    }

    @Override
    public boolean isAttached() {
        return front.get() == this;
    }

    @Override
    public boolean isTransparent() {
        return "transparent".equals(getIntent().getStringExtra("background_mode"));
    }

    @Override
    public void detachFromContainer() {
        if (engine != null) {
            engine.detachFromActivity();
        }
    }

    @Override
    public String uniqueId() {
        return uniqueId;
    }
}
