/*
 * Robolectric tests for FyberInit and FyberAd, read through the log lines written under the
 * FairBid, AppsFlyer, IronSource and looncheer tags. Tests configure the SDK fluently with init or
 * initLog, then interstitialId/rewardedId, then start. They advance the main looper to drive the
 * polling that requests ads. The show tests check the AppsFlyer impression report built from
 * ImpressionData.current and the order of the callbacks. Each test uses its own app and ad ids, so
 * counts that match on text cannot pick up lines from other tests.
 */
package com.galtetec.fybersdk.init;

import static com.galtetec.TestLogs.count;
import static com.galtetec.TestLogs.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fyber.fairbid.ads.ImpressionData;
import com.galtetec.fybersdk.callBack.AdInterstitialCallBack;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;
import com.galtetec.interactivesdk.config.GameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FyberTest {
    private Activity activity;
    /**
     * Both callbacks share this list, so a test can assert the exact order of show, reward, close
     * and error across them.
     */
    private final List<String> calls = new ArrayList<>();

    private final AdInterstitialCallBack interstitialCallBack = new AdInterstitialCallBack() {
        public void onShow() { calls.add("show"); }
        public void onClose() { calls.add("close"); }
        public void onShowAdError(String error) { calls.add("error"); }
    };

    private final AdRewardedCallBack rewardedCallBack = new AdRewardedCallBack() {
        public void onShow() { calls.add("show"); }
        public void onShowError(String error) { calls.add("error"); }
        public void onReward() { calls.add("reward"); }
        public void onClose() { calls.add("close"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GameConfig must hold the Activity before any init.
        // testSuiteIsAskedForWithTheGameActivity compares the logged Activity with this exact one.
        GameConfig.setActivity(activity);
    }

    private static void idle(int seconds) {
        // Runs the main looper's tasks that are due within the given time. idle(0) runs only what
        // is due now, such as the first poll after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void initStartsFairBidAndReportsMemory() {
        // init turns FairBid logging off (logs=false in the start line) and reports device memory
        // to AppsFlyer as sdk_memory.
        FyberInit.getInstance().init("app-1");
        assertTrue(logged("FairBid", "start app-1 logs=false"));
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").stream()
                .anyMatch(item -> item.msg.matches("sdk_memory \\{.*TotalMemory=[1-9][0-9]*.*")));
        assertTrue(logged("AppsFlyer", "AvailMemory="));
    }

    @Test
    public void initLogStartsWithMediationListenerAndPollsAfterThreeSeconds() {
        // initLog starts FairBid with logging on and is not followed by start(), yet the poll
        // still begins by itself after a delay.
        FyberInit.getInstance().initLog("app-2").interstitialId("log-i");
        assertTrue(logged("FairBid", "start app-2 logs=true"));
        // The mediation listener reports each started network to AppsFlyer, with the key formed as
        // onNetworkStarted followed by the network name.
        assertTrue(logged("AppsFlyer", "fyber_sdk_list_sucess {key=onNetworkStartedIRONSOURCE}"));
        // At 2.9 s no request has been made, and at 3.1 s in total one has, which pins the first
        // poll to a 3 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(logged("FairBid", "Interstitial request log-i"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(logged("FairBid", "Interstitial request log-i"));
    }

    @Test
    public void pollRequestsOnlyIdsWithoutAnAd() {
        // Each id is polled on its own, so three ids give three requests on the first pass.
        FyberInit.getInstance().init("app-3").interstitialId("poll-a", "poll-b").rewardedId("poll-r").start();
        idle(0);
        assertEquals(1, count("FairBid", "Interstitial request poll-a"));
        assertEquals(1, count("FairBid", "Interstitial request poll-b"));
        assertEquals(1, count("FairBid", "Rewarded request poll-r"));
        // The show uses poll-a's ad because poll-a is the first id, leaving only poll-a without an
        // ad for the next pass.
        FyberAd.getInstance().showInterstitial(interstitialCallBack); // poll-a's ad is used
        // Within 50 s the poll runs again and re-requests only poll-a, since ids that still hold
        // an ad are skipped.
        idle(50);
        assertEquals(2, count("FairBid", "Interstitial request poll-a"));
        assertEquals(1, count("FairBid", "Interstitial request poll-b"));
        assertEquals(1, count("FairBid", "Rewarded request poll-r"));
    }

    @Test
    public void pollWithoutIdsOnlyLogs() {
        FyberInit.getInstance().init("app-4").start();
        idle(0);
        // With no ids set, the poll only logs that the interstitial and rewarded ids are missing,
        // and it makes no FairBid request.
        assertTrue(logged("looncheer", "未设置插页ID"));
        assertTrue(logged("looncheer", "未设置激励ID"));
        assertFalse(logged("FairBid", "request"));
    }

    @Test
    public void queryIsTrueOnlyOnceAnIdHasAnAd() {
        FyberInit.getInstance().init("app-5").interstitialId("query-i").rewardedId("query-r");
        // Before start nothing has been requested, so no id holds an ad and both queries are
        // false.
        assertFalse(FyberAd.getInstance().queryInterstitial());
        assertFalse(FyberAd.getInstance().queryRewarded());
        FyberInit.getInstance().start();
        idle(0);
        // After the first poll every id holds an ad, so both queries turn true.
        assertTrue(FyberAd.getInstance().queryInterstitial());
        assertTrue(FyberAd.getInstance().queryRewarded());
    }

    @Test
    public void showInterstitialReportsImpressionThenCallsBack() {
        // ImpressionData.current is static, so these values carry into later tests in the same
        // run. It supplies the Network, payout and country fields of the report.
        ImpressionData.current.renderingSdk = "FacebookAudience";
        ImpressionData.current.netPayout = 0.5;
        ImpressionData.current.countryCode = "US";
        FyberInit.getInstance().init("app-6").interstitialId("show-i").start();
        idle(0);
        FyberAd.getInstance().showInterstitial(interstitialCallBack);
        assertTrue(logged("AppsFlyer", "fyber_intl_pingback"));
        assertTrue(logged("AppsFlyer", "Network=Facebook"));
        // A netPayout of 0.5 becomes valueMicros 500000.0: the payout is multiplied by one million
        // and logged as a double.
        assertTrue(logged("AppsFlyer", "valueMicros=500000.0"));
        // The country code is sent in the currencyCode field.
        assertTrue(logged("AppsFlyer", "currencyCode=US"));
        assertTrue(logged("AppsFlyer", "ad_type=Fyber"));
        // The callbacks run in the order show, then close. Afterwards the used ad is gone, so the
        // query turns false.
        assertEquals(List.of("show", "close"), calls);
        assertFalse(FyberAd.getInstance().queryInterstitial());
    }

    @Test
    public void showRewardedReportsImpressionRewardsThenCloses() {
        ImpressionData.current.renderingSdk = "IronSource";
        FyberInit.getInstance().init("app-7").rewardedId("show-r").start();
        idle(0);
        FyberAd.getInstance().showRewarded(rewardedCallBack);
        assertTrue(logged("AppsFlyer", "fyber_rwd_pingback"));
        assertTrue(logged("AppsFlyer", "Network=IronSource"));
        // Rewarded callbacks run in the order show, reward, close.
        assertEquals(List.of("show", "reward", "close"), calls);
    }

    @Test
    public void showWithNoAdReadyOnlyReportsTheError() {
        // Without start no ad is loaded. Each show therefore logs its show_error event with empty
        // params and calls no callback.
        FyberInit.getInstance().init("app-8").interstitialId("none-i").rewardedId("none-r");
        FyberAd.getInstance().showInterstitial(interstitialCallBack);
        FyberAd.getInstance().showRewarded(rewardedCallBack);
        assertTrue(logged("AppsFlyer", "fyber_intl_show_error {}"));
        assertTrue(logged("AppsFlyer", "fyber_rwd_show_error {}"));
        assertFalse(logged("AppsFlyer", "pingback"));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void networkNameFirstMatchWinsAndUnknownIsLowercased() {
        // Two interstitial ids give two loaded ads, one for each show in this test.
        FyberInit.getInstance().init("app-9").interstitialId("name-1", "name-2").start();
        idle(0);
        // UnityFacebookBridge contains both Unity and Facebook. Network=Unity shows that the first
        // matching name wins, and here that is Unity.
        ImpressionData.current.renderingSdk = "UnityFacebookBridge";
        FyberAd.getInstance().showInterstitial(interstitialCallBack);
        assertTrue(logged("AppsFlyer", "Network=Unity"));
        // A name that matches no known network is logged lowercased, so AcmeAds becomes acmeads.
        ImpressionData.current.renderingSdk = "AcmeAds";
        FyberAd.getInstance().showInterstitial(interstitialCallBack);
        assertTrue(logged("AppsFlyer", "Network=acmeads"));
    }

    @Test
    public void testSuiteIsAskedForWithTheGameActivity() {
        FyberInit.getInstance().showTestSuite();
        assertTrue(logged("FairBid", "showTestSuite " + activity));
    }

    @Test
    public void gdprConsentReachesFairBidAndIronSource() {
        // A single consent call reaches both FairBid and IronSource.
        FyberInit.getInstance().setGDPR(true);
        assertTrue(logged("FairBid", "setGdprConsent true"));
        assertTrue(logged("IronSource", "setConsent true"));
    }
}
