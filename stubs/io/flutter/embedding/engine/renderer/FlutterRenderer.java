// Stand-in for Flutter's FlutterRenderer as a TextureRegistry: hands out numbered surfaces (each on its own
// SurfaceTexture); nothing composites them, as no engine renders.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import io.flutter.view.TextureRegistry;

import java.util.concurrent.atomic.AtomicLong;

public class FlutterRenderer implements TextureRegistry {
    private final AtomicLong nextId = new AtomicLong();

    @Override
    public SurfaceProducer createSurfaceProducer() {
        long id = nextId.getAndIncrement();
        return new SurfaceProducer() {
            private SurfaceTexture texture = new SurfaceTexture((int) id);
            private Surface surface = new Surface(texture);
            private int width;
            private int height;
            private Callback callback;

            @Override
            public long id() {
                return id;
            }

            @Override
            public void setSize(int width, int height) {
                this.width = width;
                this.height = height;
                texture.setDefaultBufferSize(width, height);
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public void setCallback(Callback callback) {
                this.callback = callback;
            }

            @Override
            public void release() {
                if (callback != null) {
                    callback.onSurfaceDestroyed();
                }
                surface.release();
                texture.release();
            }
        };
    }
}
