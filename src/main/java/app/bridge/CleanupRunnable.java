/*
 * Runs one of several ad-teardown or startup tasks, chosen by an integer code fixed at
 * construction. Code 0 obtains the MwcEngine singleton and logs a warning if that throws. Code 1
 * counts a forced interstitial close and drops the page binding unless it is still active. Code 2
 * does the same for the reward video and also destroys its mediation manager. Any other code only
 * destroys the reward ad's mediation manager. All state touched is static on MessageSender and
 * RewardVideoAd, so an instance carries nothing but its code.
 */
package app.bridge;

import ads.MediationHandle;

import app.push.ActivityBinding;
import app.util2.MessageSender;

import android.util.Log;

import com.gstory.flutter_unionad.rewardvideoad.RewardVideoAd;

public final class CleanupRunnable implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 3 falls to the default branch.
     */
    public final int kind;

    public CleanupRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    // Called only for its side effect of creating or fetching the engine; any
                    // Throwable, errors included, is logged instead of rethrown.
                    MwcEngine.getInstance();
                    return;
                } catch (Throwable th) {
                    MwcEngine.logWarning("MWCEngine", null, "MWCEngine start failed @error=%s", th);
                    return;
                }
            case 1:
                // The close count and pendingAd are updated on every forced close, even when the
                // page stays open.
                MessageSender.closeCount++;
                MessageSender.pendingAd = null;
                ActivityBinding binding = MessageSender.activity;
                // A null binding counts as inactive, so the cleanup below also runs when no page
                // was ever bound.
                boolean z = binding != null ? binding.isActive() : false;
                if (!z) {
                    ActivityBinding currentBinding = MessageSender.activity;
                    if (currentBinding != null) {
                        currentBinding.release();
                    }
                    // Clearing the binding after release means a later close sees null and does
                    // not release the same binding again.
                    MessageSender.activity = null;
                    MessageSender.pendingCallback = null;
                }
                Log.e("FullScreenVideoExpressAd", "closeAd: 强制关闭插屏广告，关闭广告页=" + z);
                return;
            case 2:
                RewardVideoAd.o++;
                ActivityBinding rewardBinding = RewardVideoAd.m;
                boolean z2 = rewardBinding != null ? rewardBinding.isActive() : false;
                String str = RewardVideoAd.b;
                if (!z2) {
                    RewardVideoAd.a.getClass();
                    ActivityBinding currentRewardBinding = RewardVideoAd.m;
                    if (currentRewardBinding != null) {
                        currentRewardBinding.release();
                    }
                    RewardVideoAd.m = null;
                    try {
                        // The cast sits inside the try, so a ClassCastException is caught by the
                        // Exception handler and d is still cleared afterwards.
                        com.lorradex.fl.k_2 rewardAd = (com.lorradex.fl.k_2) RewardVideoAd.d;
                        if (rewardAd != null) {
                            MediationHandle mediationManager = rewardAd.getMediationManager();
                            if (mediationManager != null) {
                                mediationManager.destroy();
                            }
                        }
                    } catch (Exception e2) {
                        Log.e(str, "销毁广告管理器异常: " + e2);
                    }
                    RewardVideoAd.d = null;
                }
                // The flag is reset whether or not the page was still active.
                RewardVideoAd.e = false;
                Log.e(str, "closeAd: 强制关闭激励视频，关闭广告页=" + z2);
                return;
            case 3:
                try {
                    com.lorradex.fl.k_2 rewardAd2 = (com.lorradex.fl.k_2) RewardVideoAd.d;
                    if (rewardAd2 != null) {
                        MediationHandle mediationManager2 = rewardAd2.getMediationManager();
                        if (mediationManager2 != null) {
                            mediationManager2.destroy();
                        }
                    }
                    return;
                } catch (Exception e3) {
                    String str2 = "销毁广告管理器异常: " + e3;
                    Log.e(RewardVideoAd.b, str2);
                    return;
                }
            default:
                // Unlike case 3, this branch has no try, so a failing cast or destroy propagates
                // to the caller of run.
                com.lorradex.fl.k_2 rewardAd3 = (com.lorradex.fl.k_2) RewardVideoAd.d;
                if (rewardAd3 != null) {
                    MediationHandle mediationManager3 = rewardAd3.getMediationManager();
                    if (mediationManager3 != null) {
                        mediationManager3.destroy();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
