// AdMob stand-in, not rebuilt here: a shown video plays to the end at once.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private boolean loaded;
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The unit id and request are ignored and loads never fail here, unlike AdMob.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        MobileAds.post(() -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
