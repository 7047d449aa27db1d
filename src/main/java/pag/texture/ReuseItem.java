/*
 * Cache entry for a shareable texture: its id, its size, whether it is ready, and the view ids
 * using it, all printed by toString.
 */
package pag.texture;

import stringutil.StringUtils;

import java.util.HashSet;

public final class ReuseItem
{
	public long textureId;
	public HashSet usingViewSet;
	public boolean available;
	public int width;
	public int height;
	
	@Override
	public String toString() {
		// usingViewSet must be set before toString runs, or size() throws NullPointerException.
		return StringUtils.buildWithIntAndChar(new StringBuilder("ReuseItem{textureId=").append(this.textureId).append(", usingViewSetNum =").append(this.usingViewSet.size()).append(", width=").append(this.width).append(", height="), this.height, '}');
	}
}
