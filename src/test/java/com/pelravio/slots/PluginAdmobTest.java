/*
 * Drives PluginAdmob under Robolectric and checks the native callbacks it makes, recorded in order
 * in ShadowPluginAdmob.calls. It also checks lines logged under the PluginAdmob, FirebaseAnalytics
 * and Adjust tags and a revenue total kept in shared preferences. Each test begins with an empty
 * call list and no singleton, launches AppActivity and calls init before any load or show. Ads are
 * tapped and closed through the Dialog each shown ad puts up, and the main looper is idled
 * wherever a result has been posted.
 */
package com.pelravio.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.pridelor.commonlib.PluginAdmob;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginAdmobTest {
    /**
     * Both ids match the ca-app-pub-digits/digits shape that the ad loader accepts; 'bad-id' in
     * the failure tests does not, so its load fails.
     */
    private static final String RV = "ca-app-pub-0000000000000000/1111111111";
    private static final String IT = "ca-app-pub-0000000000000000/2222222222";
    private static final List<String> calls = ShadowPluginAdmob.calls;

    /**
     * Sets PluginAdmob's static _instance field to null by reflection, so each test's activity
     * initialises a new singleton instead of finding one left by an earlier test.
     */
    @Before
    public void forgetTheLastTest() throws Exception {
        calls.clear();
        Field instance = PluginAdmob.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void start(String rewardedAdUnit, String interstitialAdUnit) {
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        PluginAdmob.init("user", rewardedAdUnit, interstitialAdUnit);
    }

    /**
     * Runs both loads one after the other on a separate thread and waits for it; the result is
     * true only if both returned true. The array lets the lambda write its results, and join()
     * makes those writes visible to this thread.
     */
    private static boolean loadTwiceFromTheGameThread(BooleanSupplier load) throws InterruptedException {
        boolean[] loading = new boolean[2];
        Thread game = new Thread(() -> {
            loading[0] = load.getAsBoolean();
            loading[1] = load.getAsBoolean();
        });
        game.start();
        game.join();
        return loading[0] && loading[1];
    }

    private static List<String> callsStartingWith(String prefix) {
        return calls.stream().filter(c -> c.startsWith(prefix)).collect(Collectors.toList());
    }

    private static List<String> logs(String tag, int type) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.type == type).map(l -> l.msg)
                .collect(Collectors.toList());
    }

    private static void tap(Dialog ad) {
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    private static void close(Dialog dialog) {
        dialog.dismiss();
        idle();
    }

    /**
     * The float stored under key TaichiTroasCache in the preferences file of the same name; -1
     * when nothing has been stored.
     */
    private static float runningTotal() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE)
                .getFloat("TaichiTroasCache", -1f);
    }

    @Test
    public void md5IsLowercaseHexAndEmptyOnError() {
        // Known digests of the empty string and "abc", in 32 lowercase hex digits; null yields an
        // empty string rather than an exception.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", PluginAdmob.md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PluginAdmob.md5("abc"));
        assertEquals("", PluginAdmob.md5(null));
    }

    @Test
    public void rewardedAdLoadsShowsRewardsAndReloads() throws Exception {
        start(RV, IT);
        assertTrue(loadTwiceFromTheGameThread(PluginAdmob::loadRewardedAd));
        idle();
        // Two loads that both reported true still lead to a single ready callback.
        assertEquals(List.of("onRewardedAdReady()"), calls);
        assertTrue(PluginAdmob.isRewardedAdReady());

        PluginAdmob.showRewardedAd("p");
        Dialog ad = ShadowDialog.getLatestDialog();
        tap(ad);
        close(ad);
        // On close the reward is reported before closed, and the closed ad is followed by a new
        // load that reports ready again.
        assertEquals(List.of("onRewardedAdReady()", "onRewardedAdOpened(p)", "onRewardedAdClicked(p)",
                "onRewardedAdRewarded(p)", "onRewardedAdClosed(p)", "onRewardedAdReady()"),
                callsStartingWith("onRewarded"));
        assertTrue(logs("PluginAdmob", Log.DEBUG).contains("rewardedAd The user earned the reward."));
        assertTrue(PluginAdmob.isRewardedAdReady());
    }

    @Test
    public void rewardedAdFailuresReachTheNativeSide() {
        start("bad-id", IT);
        // Showing before anything has loaded sends no rewarded callback at all, since the expected
        // list starts with the load failure, whose placement is empty.
        PluginAdmob.showRewardedAd("p");
        PluginAdmob.loadRewardedAd();
        idle();
        assertFalse(PluginAdmob.isRewardedAdReady());

        // Reinitialising the same singleton with a good rewarded unit and an empty interstitial
        // unit lets the rewarded load succeed.
        PluginAdmob.init("user", RV, "");
        PluginAdmob.loadRewardedAd();
        idle();
        PluginAdmob.showRewardedAd("p");
        // The ad is not closed between the two shows, so the second show reaches the same ad,
        // which reports it has already been shown; after that the ad is not ready.
        PluginAdmob.showRewardedAd("p");
        assertEquals(List.of("onRewardedAdLoadFailed(, No ad for the ad unit id 'bad-id')",
                "onRewardedAdReady()", "onRewardedAdOpened(p)",
                "onRewardedAdShowFailed(p, The ad for '" + RV + "' has already been shown)"),
                callsStartingWith("onRewarded"));
        assertFalse(PluginAdmob.isRewardedAdReady());
    }

    @Test
    public void interstitialAdLoadsShowsAndReloads() throws Exception {
        start(RV, IT);
        assertTrue(loadTwiceFromTheGameThread(PluginAdmob::loadInterstitialAd));
        idle();
        assertEquals(List.of("onInterstitialAdReady()"), calls);
        assertTrue(PluginAdmob.isInterstitialAdReady());

        PluginAdmob.showInterstitialAd("q");
        Dialog ad = ShadowDialog.getLatestDialog();
        tap(ad);
        close(ad);
        assertEquals(List.of("onInterstitialAdReady()", "onInterstitialAdOpened(q)", "onInterstitialAdClicked(q)",
                "onInterstitialAdClosed(q)", "onInterstitialAdReady()"), callsStartingWith("onInterstitial"));
        assertTrue(PluginAdmob.isInterstitialAdReady());
    }

    @Test
    public void interstitialAdFailuresReachTheNativeSide() {
        start(RV, "bad-id");
        PluginAdmob.showInterstitialAd("q");
        PluginAdmob.loadInterstitialAd();
        idle();
        assertFalse(PluginAdmob.isInterstitialAdReady());

        PluginAdmob.init("user", "", IT);
        PluginAdmob.loadInterstitialAd();
        idle();
        PluginAdmob.showInterstitialAd("q");
        PluginAdmob.showInterstitialAd("q");
        assertEquals(List.of("onInterstitialAdLoadFailed(, No ad for the ad unit id 'bad-id')",
                "onInterstitialAdReady()", "onInterstitialAdOpened(q)",
                "onInterstitialAdShowFailed(q, The ad for '" + IT + "' has already been shown)"),
                callsStartingWith("onInterstitial"));
        assertFalse(PluginAdmob.isInterstitialAdReady());
    }

    @Test
    public void eachImpressionsRevenueIsReportedAndAddedToTheRunningTotal() throws Exception {
        start(RV, IT);
        PluginAdmob.loadRewardedAd();
        PluginAdmob.loadInterstitialAd();
        idle();

        PluginAdmob.showRewardedAd("p");
        // The call's only argument is a JSON object; stripping "onRevenueRefresh(" and the final
        // ")" leaves it to parse.
        String refresh = callsStartingWith("onRevenueRefresh").get(0);
        JSONObject data = new JSONObject(refresh.substring("onRevenueRefresh(".length(), refresh.length() - 1));
        // 50000 micros give 50000 / 1000000 = 0.05 USD; precision, ad unit, ad source and
        // mediation fields come from the shown ad.
        assertEquals(0.05, data.getDouble("revenue"), 1e-6);
        assertEquals("USD", data.getString("currencyCode"));
        assertEquals(3, data.getInt("precision"));
        assertEquals(RV, data.getString("adUnitId"));
        assertEquals("Stand-in network", data.getString("adSourceName"));
        assertEquals("1001", data.getString("adSourceInstanceId"));
        assertEquals("Stand-in group", data.getString("mediation_group_name"));
        assertEquals("A", data.getString("mediation_ab_test_variant"));
        List<String> events = logs("FirebaseAnalytics", Log.INFO);
        // Each impression logs two events with the same parameters. The value has six decimals,
        // and ad_format holds the placement, p, rather than an ad type.
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("logEvent ad_impression "));
        assertTrue(events.get(1).startsWith("logEvent Ad_Impression_Revenue "));
        for (String param : new String[] {"value=0.050000", "currency=USD", "ad_platform=admob",
                "ad_source=Stand-in network", "ad_unit_name=" + RV, "ad_format=p"}) {
            assertTrue(param, events.get(0).contains(" " + param) && events.get(1).contains(" " + param));
        }
        // The Adjust revenue 0.05000000074505806 is the float 0.05f widened to double, so the
        // value passes through a float on its way to Adjust. Network is the mediation group, not
        // the ad source name.
        assertEquals("trackAdRevenue source=admob_sdk revenue=0.05000000074505806 currency=USD"
                + " network=Stand-in group unit=" + RV + " placement=p", logs("Adjust", Log.INFO).get(0));
        assertEquals(0.05f, runningTotal(), 1e-6f);
        close(ShadowDialog.getLatestDialog());

        PluginAdmob.showInterstitialAd("q");
        assertTrue(logs("Adjust", Log.INFO).get(1).endsWith(" unit=" + IT + " placement=q"));
        // Two impressions make 0.1, and no Total_Ads_Revenue_015 event is logged yet.
        assertEquals(0.1f, runningTotal(), 1e-6f);
        close(ShadowDialog.getLatestDialog());
        assertTrue(logs("FirebaseAnalytics", Log.INFO).stream().noneMatch(e -> e.contains("Total_Ads_Revenue_015")));

        // The third impression brings the total to 0.15: one Total_Ads_Revenue_015 event is logged
        // with value 0.15 and the stored total goes back to 0.
        PluginAdmob.showRewardedAd("r");
        List<String> totals = logs("FirebaseAnalytics", Log.INFO).stream()
                .filter(e -> e.startsWith("logEvent Total_Ads_Revenue_015 ")).collect(Collectors.toList());
        assertEquals(1, totals.size());
        assertTrue(totals.get(0).contains(" value=0.15") && totals.get(0).contains(" currency=USD"));
        assertEquals(0f, runningTotal(), 0f);
    }

    @Test
    public void showDebugOpensTheAdInspectorOnceAdsAreInitialised() {
        // After a normal launch Mobile Ads is initialised for this application, so the inspector
        // opens and closing it logs no warning.
        start(RV, IT);
        PluginAdmob.showDebug();
        Dialog inspector = ShadowDialog.getLatestDialog();
        assertTrue(inspector.isShowing());
        close(inspector);
        assertTrue(logs("PluginAdmob", Log.WARN).isEmpty());
    }

    @Test
    public void showDebugLogsTheInspectorsErrorWhereConsentWasDeclined() {
        // Declining consent leaves Mobile Ads uninitialised, so the inspector cannot open and its
        // error message is logged as a PluginAdmob warning.
        AppActivityTest.launchWhereConsentIsRequired().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        PluginAdmob.showDebug();
        assertEquals(List.of("MobileAds has not been initialised"), logs("PluginAdmob", Log.WARN));
    }
}
