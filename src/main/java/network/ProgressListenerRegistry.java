package network;

import com.bumptech.glide.load.model.GlideUrl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Download progress listeners of image loads, by address. */
public final class ProgressListenerRegistry {
    public static final ProgressListenerRegistry INSTANCE = new ProgressListenerRegistry();

    private final Map<GlideUrl, Function3<? super GlideUrl, ? super Integer, ? super Integer, Unit>> listeners =
            new ConcurrentHashMap<>();

    private ProgressListenerRegistry() {
    }

    /** Registers the listener for the address; null removes it. */
    public void setListener(GlideUrl url, Function3 listener) {
        if (listener == null) {
            listeners.remove(url);
        } else {
            listeners.put(url, listener);
        }
    }
}
