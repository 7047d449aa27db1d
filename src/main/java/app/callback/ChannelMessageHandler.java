package app.callback;

import com.bumptech.glide.load.Encoder;

/** An encoder registered for a data type, as PushPacketHandler.getEncoder looks them up. */
public final class ChannelMessageHandler {
    public final Class type;
    public final Encoder encoder;

    public ChannelMessageHandler(Class type, Encoder encoder) {
        this.type = type;
        this.encoder = encoder;
    }
}
