/*
 * Reattaches a gift view to a texture's surface when the producer reports that one is available.
 * It reads the producer's current size and surface, finds the player stored under this texture id,
 * and hands both to that player's gift view.
 */
package jallavo.flutter;

import android.view.Surface;

import com.momo.xeengine.gift.XEVirtualGiftView;

import io.flutter.view.TextureRegistry;

public final class SurfaceCallback implements TextureRegistry.SurfaceProducer.Callback {
   
    public final TextureRegistry.SurfaceProducer producer;
    public final JallaVoPlayerHandler api;
    public final long textureId;

    public SurfaceCallback(TextureRegistry.SurfaceProducer producer, JallaVoPlayerHandler api, long textureId) {
        this.producer = producer;
        this.api = api;
        this.textureId = textureId;
    }

    @Override
    public final void onSurfaceAvailable() {
        TextureRegistry.SurfaceProducer producer = this.producer;
        int width = producer.getWidth();
        int height = producer.getHeight();
        Surface surface = producer.getSurface();
        // If there is no player for this id, or the player has no view, the new surface is not
        // used.
        GiftPlayHandler player = api.players.get(textureId);
        if (player != null) {
            XEVirtualGiftView giftView = player.getGiftView();
            if (giftView != null) {
                giftView.resetSurface(surface, width, height);
            }
        }
    }

    @Override
    public final void onSurfaceDestroyed() {

    }
}
