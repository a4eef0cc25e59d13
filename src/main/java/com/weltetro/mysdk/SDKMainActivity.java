/*
 * Hosts the Unity player and links it to two native libraries: the TCAgent analytics library for
 * page and event tracking, and Google Mobile Ads for a bottom banner, an interstitial and a
 * rewarded video. Analytics start in onCreate. Ads start only when AdMobInit is called with a
 * non-blank app id, and each ad kind is set up only if its own id is non-blank. Ad creation,
 * loading and showing are posted to the UI thread with runOnUiThread. The loaded and watched flags
 * are volatile because ad callbacks write them and the public methods read them. The rewarded flow
 * reports back to Unity through UnitySendMessage when the video closes.
 */
package com.weltetro.mysdk;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.tendcloud.tenddata.TCAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class SDKMainActivity extends UnityPlayerActivity implements RewardedVideoAdListener {
    //Ad field
    private RewardedVideoAd m_rewardedVideoAd;
    private String m_rewardVideoAdId;
    //视频是否观看完毕
    private volatile boolean m_isRewardVideoWatchOver = false;
    //视频是否加载完毕
    private volatile boolean m_isRewardedVideoLoaded = false;

    private InterstitialAd m_interstitialAd = null;
    /**
     * Filled by AdMobInit before the UI-thread runnable reads it through
     * initInterstitialAdFromField.
     */
    private String m_interstitialAdId = "";



    /**
     * Carries the banner id onto the UI thread; setAdId must be called before the runnable is
     * posted, or run passes a null id.
     */
    class BannerAdRunnable implements Runnable {
        private String bannerAdId;
        public void setAdId(String bannerAdId)
        {
            this.bannerAdId = bannerAdId;
        }
        @Override
        public void run() {
            bannerAdInit(bannerAdId,AdSize.BANNER);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalkingDataInit();
    }

    /*--------------TalkingData----------------*/
    /**
     * TalkingData初始化
     */
    private void TalkingDataInit() {
        TCAgent.LOG_ON = true;
        TCAgent.init(this);
        // Switched on after init, so uncaught exceptions from then on are reported by the
        // analytics library.
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * 跟踪启动页面
     */
    public void trackPageStartWithName(String pageName) {
        TCAgent.onPageStart(this, pageName);
    }

    /**
     * 跟踪页面使用结束
     */
    public void trackPageEndWithName(String pageName) {
        TCAgent.onPageEnd(this, pageName);
    }

    /**
     * 跟踪获取的事件
     */
    public void trackEventWithName(String eventName) {
        TCAgent.onEvent(this, eventName);
    }

    /**
     * Same as trackEventWithName, but attaches a label to the event.
     */
    public void trackEventWithNamenLabel(String eventName, String eventLabel) {
        TCAgent.onEvent(this, eventName, eventLabel);
    }

    /*-----------------AdMob---------------*/
    /**
     * AdMob初始化
     *
     * @param appId            AdMobId
     * @param bannerAdId       Banner广告Id
     * @param interstitialAdId 插页广告Id
     * @param rewardVideoAdId  奖励广告Id
     */
    public void AdMobInit(String appId, String bannerAdId, String interstitialAdId, String rewardVideoAdId) {
        // trim() on a null argument throws NullPointerException, so all four ids must be non-null;
        // pass an empty string to skip one ad kind. A blank app id skips all ad setup.
        if (appId.trim().isEmpty())
            return;
        MobileAds.initialize(this, appId);
        if (!bannerAdId.trim().isEmpty()) {
            BannerAdRunnable runnable = new BannerAdRunnable();
            runnable.setAdId(bannerAdId);
            runOnUiThread(runnable);
        }
        if (!interstitialAdId.trim().isEmpty()) {
            // Stored in a field, and the posted runnable reads it later when it runs on the UI
            // thread.
            m_interstitialAdId = interstitialAdId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initInterstitialAdFromField();
                }
            });

        }
        if (!rewardVideoAdId.trim().isEmpty()) {
            m_rewardVideoAdId = rewardVideoAdId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initRewardedVideoAdFromField();
                }
            });
        }
    }

    private void initInterstitialAdFromField() {
        interstitialAdInit(m_interstitialAdId);
    }

    private void initRewardedVideoAdFromField() {
        // The listener is registered before the first load, so the loaded callback can set the
        // flag.
        rewardedVideoAdInit(m_rewardVideoAdId);
        loadRewardedVideoAd();
    }

    /**
     * 横幅广告Banner广告
     *
     * @param adId   广告Id
     * @param adSize 广告大小
     */
    private void bannerAdInit(String adId, AdSize adSize) {
        final AdView bannerAdView = new AdView(this);
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(adId);

        // Requests from the listed test device receive test ads; other devices get normal ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("7A91DFB4EFAACB787244105EC67D20ED").build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("BannerAd", "banner广告加载完成");
            }

            @Override
            public void onAdFailedToLoad(int err_code) {
                Log.i("BannerAd", "banner广告加载失败, err_code:" + err_code);
            }

            @Override
            public void onAdOpened() {
                Log.i("BannerAd", "banner广告被打开");
            }
        });
        // Full width, wrapped height and anchored bottom-centre; addContentView lays the banner
        // over the Unity view instead of resizing it.
        FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fllp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addContentView(bannerAdView, fllp);
        Log.i("MySDK", "BannerAd Init");
    }

    /**
     * 插页广告
     */
    private void interstitialAdInit(String interstitialAdId) {
        m_interstitialAd = new InterstitialAd(this);
        m_interstitialAd.setAdUnitId(interstitialAdId);
        m_interstitialAd.loadAd(new AdRequest.Builder().build());
        Log.i("interstitalAd", "is Loaded:" + m_interstitialAd.isLoaded());
        m_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i("interstitalAd", "插页广告被关闭");
                // Reloads after each close so the next ShowInterstitialAd call has a fresh ad,
                // since an interstitial is shown once per load.
                m_interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("interstitalAd", "插页广告加载完成");
            }
        });
        Log.i("MySDK", "InterstitialAd Init");
    }

    public void ShowInterstitialAd()
    {
        // Null until AdMobInit was given an interstitial id and its UI runnable ran; before that
        // the call does nothing.
        if (m_interstitialAd != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_interstitialAd.show();
                }
            });
        }
    }

    /**
     * 奖励视频广告
     *
     * @param rewardVideoAdId 奖励广告Id
     */
    private void rewardedVideoAdInit(String rewardVideoAdId) {
        // The activity itself is the listener, so the SDK reports to the on... callbacks below.
        m_rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        m_rewardedVideoAd.setRewardedVideoAdListener(this);
        m_rewardVideoAdId = rewardVideoAdId;
        Log.i("MySDK", "RewardedVideoAd Init");
    }

    /**
     * 加载奖励视频
     */
    private void loadRewardedVideoAd() {
        // Cleared before loading so an earlier true cannot outlive the reload; the loaded or
        // failed callback then sets the final value.
        m_isRewardedVideoLoaded = false;
        m_rewardedVideoAd.loadAd(m_rewardVideoAdId, new AdRequest.Builder().build());
    }

    /**
     * 奖励视频广告是否加载完毕(已加载完毕,返回true)
     */
    public boolean isRewardedVideoLoaded() {
        // Returns the state as it is now. A load started here on the UI thread finishes later
        // through onRewardedVideoAdLoaded, so a false result means ask again later.
        if (!m_isRewardedVideoLoaded)//未加载完成则加载
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null when AdMobInit got no rewarded id, so polling then never starts a load
                    // and keeps returning false.
                    if (m_rewardedVideoAd != null)
                        loadRewardedVideoAd();
                }
            });
        }
        return m_isRewardedVideoLoaded;
    }


    /**
     * 展示奖励广告
     */
    public void showRewardedVideoAd() {
        // Reset on the caller's thread before the show is posted, so a watched flag from an
        // earlier video cannot reach this video's close callback.
        m_isRewardVideoWatchOver = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_rewardedVideoAd != null)
                    m_rewardedVideoAd.show();
            }
        });
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        m_isRewardedVideoLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Starts the next load first, which clears the loaded flag. It then sends the SDKReceiver
        // object the string true or false, telling whether the video was completed.
        loadRewardedVideoAd();//加载新的视频
        UnityPlayer.UnitySendMessage("SDKReceiver", "OnRewardedVideoCallback", String.valueOf(m_isRewardVideoWatchOver));
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Keeps the flag false, so the next isRewardedVideoLoaded call starts the load again.
        m_isRewardedVideoLoaded = false;
    }

    @Override
    public void onRewardedVideoCompleted() {
        m_isRewardVideoWatchOver = true;
    }
    /*--------------UnityCall-------------*/
    public void UnityCallAndroid() {
        // A round trip to test the bridge: a call from Unity makes receiveObj.UnityMethod receive
        // a fixed message.
        AndroidCallUnity();
    }

    public void AndroidCallUnity() {
        UnityPlayer.UnitySendMessage("receiveObj", "UnityMethod", "Android调用Unity成功");
    }
}
