// AdMob stand-in, not rebuilt here: loads start on the main thread and succeed asynchronously.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    public static void post(Runnable loaded) {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException("loadAd must be called on the main UI thread.");
        new Handler(Looper.getMainLooper()).post(loaded);
    }
}
