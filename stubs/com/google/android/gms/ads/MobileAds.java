// AdMob stand-in, not rebuilt here: loads succeed asynchronously, posted to the main looper.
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
        new Handler(Looper.getMainLooper()).post(loaded);
    }
}
