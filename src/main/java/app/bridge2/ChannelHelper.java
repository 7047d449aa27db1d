/*
 * Holds the engine's binary messenger together with an empty channel-name prefix; a codec shared
 * by all instances is built lazily on first access.
 */
package app.bridge2;

import codec.CodecFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

import io.flutter.plugin.common.BinaryMessenger;

public final class ChannelHelper {
     public final BinaryMessenger messenger;
     public final  String prefix ;
     public final  static Lazy lazyCodec = LazyKt.lazy(new CodecFactory(17));

     public ChannelHelper(BinaryMessenger binaryMessenger) {
            this.messenger = binaryMessenger;
            prefix= "";
        }

}
