package app.util2;

import app.push.ActivityBinding;

/** State of the interstitial ad on screen: how often it was closed, its page and its callback. */
public final class MessageSender {
    public static int closeCount;
    public static Object pendingAd;
    public static ActivityBinding activity;
    public static Object pendingCallback;
}
