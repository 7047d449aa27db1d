/*
 * Wraps a Flutter BinaryMessenger with an empty channel prefix, and shares one codec that
 * CodecFactory(6) builds lazily on first access.
 */
package app.flutter.globalevent;

import codec.CodecFactory;

import kotlin.Lazy;
import kotlin.LazyKt;


import io.flutter.plugin.common.BinaryMessenger;

public final class MessengerHolder {

    public static final Lazy codec$delegate = LazyKt.lazy(new CodecFactory(6));

    public final BinaryMessenger messenger;
    public final String channelPrefix = "";

    public MessengerHolder(BinaryMessenger binaryMessenger) {
        this.messenger = binaryMessenger;
    }
}
