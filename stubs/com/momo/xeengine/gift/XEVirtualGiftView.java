// Stand-in for the XEngine gift SDK's render target: keeps the surface and size it draws to; renders nothing.
package com.momo.xeengine.gift;

import android.view.Surface;

public class XEVirtualGiftView {
    public Surface surface;
    public int width;
    public int height;

    public XEVirtualGiftView(Surface surface, int width, int height) {
        resetSurface(surface, width, height);
    }

    public void resetSurface(Surface surface, int width, int height) {
        this.surface = surface;
        updateRenderSize(width, height);
    }

    public void updateRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
