// Stand-in for the flutter_unionad plugin's RewardVideoAd: the state the app's reward callback reads and writes.
package com.gstory.flutter_unionad.rewardvideoad;

public final class RewardVideoAd {
    // Log tag
    public static String b = "RewardVideoAd";
    // Id of the load in progress
    public static int o;
    // The loaded ad, and whether it was shown
    public static Object d;
    public static boolean e;
    // The page the ad is shown on, and the plugin's ad holder
    public static app.push.ActivityBinding m;
    public static Object a = new Object();
}
