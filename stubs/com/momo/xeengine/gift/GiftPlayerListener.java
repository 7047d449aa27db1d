// Stand-in for the XEngine gift SDK's player listener.
package com.momo.xeengine.gift;

public interface GiftPlayerListener {
    void onGiftPrepared(GiftPlayer player, GiftEntity gift);

    void onGiftPlayCanceled(GiftPlayer player, GiftEntity gift);

    void onGiftPlayFinished(GiftPlayer player, GiftEntity gift, String statsJson);

    void onGiftPlayFailed(GiftPlayer player, GiftEntity gift, int errorCode, String errorMsg);
}
