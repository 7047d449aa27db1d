package app.push2;

import app.codec.CodecFactory;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * sdkPrefix is always empty here, so listener channel names carry no suffix.
 */
public final class ChannelHolder {
    public static final Ia.k_2 messageCodec = Ya.d.k(new CodecFactory(4));
    public final BinaryMessenger messenger;
    public final String sdkPrefix;

    public ChannelHolder(BinaryMessenger messenger) {
        this.messenger = messenger;
        this.sdkPrefix = "";
    }
}
