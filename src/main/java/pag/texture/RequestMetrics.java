package pag.texture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** State of the PAG texture plugin: the texture of each view and the textures kept for reuse. */
public final class RequestMetrics {
    public boolean reuseEnabled;
    public final HashMap<String, ReuseItem> reuseItems = new HashMap<>();
    public final HashMap<String, List<MethodChannel.Result>> pendingResults = new HashMap<>();
    public final Map<Integer, Long> viewTextures = new HashMap<>();

    public void recordTexture(int viewId, long textureId) {
        viewTextures.put(viewId, textureId);
    }
}
