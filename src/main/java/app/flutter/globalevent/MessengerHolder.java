package app.flutter.globalevent;

import codec.CodecFactory;

import lazy.LazyValue2;

import app.im.convert.ImageLoader;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * channelPrefix is always empty. The codec is created lazily from CodecFactory(6).
 */
public final class MessengerHolder {

    public static final LazyValue2 codec$delegate = ImageLoader.k(new CodecFactory(6));

    public final BinaryMessenger messenger;
    public final String channelPrefix = "";

    public MessengerHolder(BinaryMessenger binaryMessenger) {
        this.messenger = binaryMessenger;
    }
}
