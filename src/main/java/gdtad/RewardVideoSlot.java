package gdtad;

import android.util.SparseArray;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.function.Function;

import gdt.RewardVideoState;

// A GDT reward video load for the mediation SDK: the ad, its state once loaded, and the SDK's load callback
public final class RewardVideoSlot {
    public RewardVideoAD rewardVideoAd;
    public RewardVideoState state;
    public Function<SparseArray<Object>, Object> callback;
}
