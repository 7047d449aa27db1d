/*
 * Holds the Flutter BinaryMessenger and channel-name suffix used by the push listener callbacks,
 * plus one lazily built codec they all share.
 */
package app.push2;

import codec.CodecFactory;

import io.flutter.plugin.common.BinaryMessenger;

public final class ChannelHolder {
    public static final kotlin.Lazy messageCodec = kotlin.LazyKt.lazy(new CodecFactory(4));
    public final BinaryMessenger messenger;
    public final String sdkPrefix;

    public ChannelHolder(BinaryMessenger messenger) {
        this.messenger = messenger;
        this.sdkPrefix = "";
    }
}
