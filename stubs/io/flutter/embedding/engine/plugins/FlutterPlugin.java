// Stand-in for Flutter's FlutterPlugin: what a plugin is handed when the engine attaches it.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** Where the app's Flutter assets are in its Android assets. */
    interface FlutterAssets {
        String getAssetFilePathByName(String assetFileName);

        default String getAssetFilePathBySubpath(String assetSubpath) {
            return getAssetFilePathByName(assetSubpath);
        }

        default String getAssetFilePathBySubpath(String assetSubpath, String packageName) {
            return getAssetFilePathByName("packages/" + packageName + "/" + assetSubpath);
        }
    }

    class FlutterPluginBinding {
        private final io.flutter.view.TextureRegistry textureRegistry = new io.flutter.embedding.engine.renderer.FlutterRenderer();

        private final Context applicationContext;
        private final FlutterEngine flutterEngine;
        private final BinaryMessenger binaryMessenger;

        public FlutterPluginBinding(Context applicationContext, FlutterEngine flutterEngine, BinaryMessenger binaryMessenger) {
            this.applicationContext = applicationContext;
            this.flutterEngine = flutterEngine;
            this.binaryMessenger = binaryMessenger;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        public io.flutter.view.TextureRegistry getTextureRegistry() {
            return textureRegistry;
        }

        public io.flutter.plugin.platform.PlatformViewRegistry getPlatformViewRegistry() {
            return flutterEngine.getPlatformViewsController().getRegistry();
        }

        public FlutterAssets getFlutterAssets() {
            return name -> "flutter_assets/" + name;
        }

        public FlutterEngine getFlutterEngine() {
            return flutterEngine;
        }
    }
}
