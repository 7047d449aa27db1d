/*
 * Finishes loading a PAG texture: it records the texture for its view, may start the animation,
 * and answers the Flutter call with the id, width and height. When reuse is on for both the plugin
 * and this task and a cache key is given, it stores or updates the shared ReuseItem. It then
 * points every other view in the item's set at the same texture. Each call that was waiting on the
 * same key gets the same map before that wait list is dropped.
 */
package pag.texture;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.libpag.PAGFile;

public final class TextureLoadTask implements Runnable
{
	public final RequestMetrics plugin;
	public final String textureIdStr;
	public final int viewId;
	public final boolean autoStart;
	public final GotoError startable;
	public final PAGFile file;
	public final MethodChannel.Result result;
	public final boolean cacheEnabled;
	public final String cacheKey;
	
	public TextureLoadTask(final RequestMetrics plugin, final String textureIdStr, final int viewId, final boolean autoStart, final GotoError startable, final PAGFile file, final MethodChannel.Result result, final boolean cacheEnabled, final String cacheKey) {
		super();
		this.plugin = plugin;
		this.textureIdStr = textureIdStr;
		this.viewId = viewId;
		this.autoStart = autoStart;
		this.startable = startable;
		this.file = file;
		this.result = result;
		this.cacheEnabled = cacheEnabled;
		this.cacheKey = cacheKey;
	}
	
	public void run() {
		// textureIdStr must be a decimal long; otherwise parseLong throws NumberFormatException
		// and no reply is sent.
		final long textureId = Long.parseLong(this.textureIdStr);
		this.plugin.recordTexture(this.viewId, textureId);
		if (this.autoStart) {
			this.startable.animation.start();
		}
		final HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("textureId", textureId);
		// Sizes are sent as doubles, so a 300 by 200 file gives width 300.0 and height 200.0.
		resultMap.put("width", (double)this.file.width());
		resultMap.put("height", (double)this.file.height());
		this.result.success((Object)resultMap);
		if (this.plugin.reuseEnabled && this.cacheEnabled && this.cacheKey != null && !this.cacheKey.isEmpty()) {
			ReuseItem reuseItem = (ReuseItem) this.plugin.reuseItems.get(this.cacheKey);
			// An existing entry keeps its current view set; this view is added only when a new
			// entry is created.
			if (reuseItem != null) {
				final int width = this.file.width();
				final int height = this.file.height();
				reuseItem.textureId = textureId;
				reuseItem.width = width;
				reuseItem.height = height;
				reuseItem.available = true;
			}
			else {
				final int width = this.file.width();
				final int height = this.file.height();
				reuseItem = new ReuseItem();
				reuseItem.textureId = -1L;
				reuseItem.usingViewSet = new HashSet<>();
				reuseItem.textureId = textureId;
				reuseItem.width = width;
				reuseItem.height = height;
				reuseItem.available = true;
				reuseItem.usingViewSet.add(this.viewId);
				this.plugin.reuseItems.put(this.cacheKey, reuseItem);
			}
			// The loading view is skipped because it was already recorded at the start of run.
			final Iterator<Integer> iterator = reuseItem.usingViewSet.iterator();
			while (iterator.hasNext()) {
				final int intValue = iterator.next();
				if (this.viewId != intValue) {
					this.plugin.recordTexture(intValue, textureId);
				}
			}
			// Every waiting call gets the same map object; the list is cleared and its key removed
			// so each waiting call is answered only once.
			final List<MethodChannel.Result> pendingList = (List<MethodChannel.Result>) this.plugin.pendingResults.get(this.cacheKey);
			if (pendingList != null) {
				for (final MethodChannel.Result result2 : pendingList) {
					result2.success((Object)resultMap);
				}
				pendingList.clear();
				this.plugin.pendingResults.remove(this.cacheKey);
			}
		}
	}
}
