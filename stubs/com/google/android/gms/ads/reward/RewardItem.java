// AdMob stand-in, not rebuilt here: the reward of a watched video.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
