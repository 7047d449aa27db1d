// Stand-in for Flutter's TextureRegistry: the engine's textures, each backed by a Surface the plugin draws into.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    SurfaceProducer createSurfaceProducer();

    interface SurfaceProducer {
        long id();

        void setSize(int width, int height);

        int getWidth();

        int getHeight();

        Surface getSurface();

        void setCallback(Callback callback);

        void release();

        interface Callback {
            default void onSurfaceAvailable() {
            }

            default void onSurfaceDestroyed() {
            }
        }
    }
}
