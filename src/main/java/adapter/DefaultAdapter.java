package adapter;

import globalevent.GlobalEventAdapter;
import image.ImageLoader;

/**
 * The web container's own implementation of a host service, by kind: 9 the global event
 * adapter, 14 the image loader.
 */
public final class DefaultAdapter implements GlobalEventAdapter, ImageLoader {
    public final int kind;

    public DefaultAdapter(int kind) {
        this.kind = kind;
    }
}
