/*
 * Robolectric tests that start SDKMainActivity as the launcher, call the public methods Unity
 * calls on it, and check the content view tree and the log lines ShadowLog captures under the tags
 * that the stubs and the activity write to. The ad stubs queue each load's success on the main
 * looper, so a test calls idle() before it expects a loaded ad or its log line. Every test gets a
 * fresh activity from start().
 */
package com.weltetro.mysdk;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDKMainActivityTest {
    private SDKMainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(SDKMainActivity.class);
    }

    private static List<String> logs(String tag) {
        // Keeps only the message texts logged under one tag, in logging order, so tests can
        // compare exact lists.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, which is where MobileAds.post delivers each ad
        // load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void launcherStartsBridgeWithUnityViewAndTalkingDataCrashReports() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.weltetro.mysdk");
        assertEquals(SDKMainActivity.class.getName(), launch.getComponent().getClassName());
        List<Throwable> handedOn = new ArrayList<>();
        // Set before the activity is built so that TCAgent captures this handler as the previous
        // one and hands each crash on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        // Drops the init logged by the activity from start(), so exactly one init, from this
        // launch, is expected.
        ShadowLog.clear();
        activity = Robolectric.buildActivity(SDKMainActivity.class, launch).setup().get();
        assertTrue(content().getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(List.of("init: com.weltetro.mysdk"), logs("TCAgent"));
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertTrue(logs("TCAgent").contains("onError: " + crash));
        assertEquals(List.of(crash), handedOn);
    }

    @Test
    public void pagesReachTalkingData() {
        activity.trackPageStartWithName("menu");
        activity.trackPageEndWithName("menu");
        assertTrue(logs("TCAgent").containsAll(List.of("onPageStart: menu", "onPageEnd: menu")));
    }

    @Test
    public void eventsReachTalkingDataWithAndWithoutLabel() {
        activity.trackEventWithName("start");
        activity.trackEventWithNamenLabel("buy", "gold");
        assertTrue(logs("TCAgent").containsAll(List.of("onEvent: start", "onEvent: buy, label: gold")));
    }

    @Test
    public void bannerIsLoadedAtBottomCentreOverUnityView() {
        activity.AdMobInit("app", "banner", "", "");
        idle();
        // The Unity view stays at index 0 and the banner is added after it, drawn on top.
        assertEquals(2, content().getChildCount());
        AdView banner = (AdView) content().getChildAt(1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(logs("BannerAd").contains("banner广告加载完成"));
    }

    @Test
    public void blankIdsSetUpNothing() {
        // The first call has a whitespace-only app id and the second has only blank ad ids;
        // neither may add a banner, load an ad or log a show.
        activity.AdMobInit(" ", "banner", "inter", "reward");
        activity.AdMobInit("app", "", "", "");
        activity.showRewardedVideoAd();
        assertFalse(activity.isRewardedVideoLoaded());
        idle();
        activity.ShowInterstitialAd();
        assertEquals(1, content().getChildCount());
        assertTrue(logs("MySDK").isEmpty());
        assertTrue(logs("interstitalAd").isEmpty());
    }

    @Test
    public void interstitialShowsOnlyAfterInitAndReloadsWhenClosed() {
        activity.ShowInterstitialAd();
        activity.AdMobInit("app", "", "inter", "");
        idle();
        activity.ShowInterstitialAd();
        idle();
        // The first entry comes from the show before init; after the shown ad closes, another load
        // starts and completes on the second idle.
        assertEquals(List.of("is Loaded:false", "插页广告加载完成", "插页广告被关闭", "插页广告加载完成"), logs("interstitalAd"));
    }

    @Test
    public void rewardedVideoLoadsAndReportsWhetherWatched() throws Exception {
        activity.AdMobInit("app", "", "", "reward");
        // Unity asks from its own thread.
        assertFalse(CompletableFuture.supplyAsync(activity::isRewardedVideoLoaded).get());
        idle();
        assertTrue(activity.isRewardedVideoLoaded());
        // The stub plays the whole video at once, including onRewarded, so Unity is told true.
        activity.showRewardedVideoAd();
        // Closed early: the next video is not loaded yet, so only the listener methods run.
        activity.showRewardedVideoAd();
        // Called directly with no onRewarded between them, so Unity is told false.
        activity.onRewardedVideoAdOpened();
        activity.onRewardedVideoAdClosed();
        String callback = "SDKReceiver.OnRewardedVideoCallback: ";
        assertEquals(List.of(callback + "true", callback + "false"), logs("Unity"));
        idle();
        // A failure reported after a good load clears the loaded flag; the next idle makes it
        // loaded again, so the failure leads to a new load.
        activity.onRewardedVideoAdFailedToLoad(3);
        assertFalse(activity.isRewardedVideoLoaded());
        idle();
        assertTrue(activity.isRewardedVideoLoaded());
    }

    @Test
    public void unityCallAndroidReachesUnity() {
        activity.UnityCallAndroid();
        assertEquals(List.of("receiveObj.UnityMethod: Android调用Unity成功"), logs("Unity"));
    }
}
