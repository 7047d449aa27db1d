/*
 * Registers or clears thirteen gift-player operations on a Flutter binary messenger, with one
 * BasicMessageChannel per operation name. All channels share one lazily built codec. Each
 * registered handler is a GiftApiMessageHandler built from the same player handler plus an integer
 * that differs per channel. Passing a null handler removes every handler, so setUp can be called
 * again to unregister. A later call with a handler replaces the earlier handlers on the same
 * names.
 */
package jallavo.flutter;

import util.StringUtils;

import codec.CodecFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/** Binds the gift play message channels to a handler. */
public final class GiftPlayApi {
  /**
   * Single shared instance; the class keeps no instance state.
   */
  public static final GiftPlayApi INSTANCE = new GiftPlayApi();

  /** The codec used by GiftPlayApi. */
  public static MessageCodec<Object> getCodec() {
    // Builds the codec on the first call through the lazy holder, then returns that same object on
    // every later call, so all channels encode with one instance.
    return codec.getValue();
  }
  /**
   * Created by LazyKt.lazy from a CodecFactory given 13. In the default lazy mode the first access
   * is synchronized, so concurrent setUp calls still get a single codec.
   */
  public static final Lazy<MessageCodec<Object>> codec =
      (Lazy) LazyKt.lazy(new CodecFactory(13));

  /** Registers `handler` on the gift play channels of `binaryMessenger`; a null handler clears them. */
  public static void setUp(GiftPlayApi api, BinaryMessenger binaryMessenger, JallaVoPlayerHandler handler) {
    // A non-empty suffix would be joined to every channel name after a dot, so several
    // registrations can share one messenger under distinct names; an empty suffix leaves the names
    // plain.
    String messageChannelSuffix = "";
    messageChannelSuffix = messageChannelSuffix.length() > 0 ? ".".concat(messageChannelSuffix) : "";
    {
      // Each block builds a fresh channel object for one name. The Dart side must use the same
      // name and codec, because the messenger routes messages by exact channel name.
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.initSDK", messageChannelSuffix), getCodec());
      if (handler != null) {
        // The integer given here is 4, while isPlaying below gets 0. The numbers follow no
        // registration order, so moving or adding a block must keep each name paired with its own
        // number.
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 4));
      } else {
        // Null removes this name's handler from the messenger, so later messages on it are no
        // longer delivered here.
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.createPlayer", messageChannelSuffix), getCodec());
      if (handler != null) {
        // createPlayer through updateRendererSize take 8 to 12, in block order.
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 8));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.disposePlayer", messageChannelSuffix), getCodec());
      if (handler != null) {
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 9));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.playGift", messageChannelSuffix), getCodec());
      if (handler != null) {
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 10));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.stopPlaying", messageChannelSuffix), getCodec());
      if (handler != null) {
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 11));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.updateRendererSize", messageChannelSuffix), getCodec());
      if (handler != null) {
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 12));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.isPlaying", messageChannelSuffix), getCodec());
      if (handler != null) {
        // The remaining channels take 0 to 3 and then 5 to 7, so the 13 numbers run from 0 to 12
        // with none repeated.
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 0));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.getTextureId", messageChannelSuffix), getCodec());
      if (handler != null) {
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 1));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.setPlayerType", messageChannelSuffix), getCodec());
      if (handler != null) {
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 2));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.setHotfixPatch", messageChannelSuffix), getCodec());
      if (handler != null) {
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 3));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.setLogEnable", messageChannelSuffix), getCodec());
      if (handler != null) {
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 5));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.setVolume", messageChannelSuffix), getCodec());
      if (handler != null) {
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 6));
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, StringUtils.concat("dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi.setMuted", messageChannelSuffix), getCodec());
      if (handler != null) {
        channel.setMessageHandler(new GiftApiMessageHandler(handler, 7));
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
