// Stands in, under Robolectric, for the game's native side: the C++ that receives PluginAdmob's 16
// native callbacks. Each call is recorded with its arguments, in order, and printed.
package com.pelravio.slots;

import com.pridelor.commonlib.PluginAdmob;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these methods in place of PluginAdmob's static methods of the same name and
 * parameter types when this shadow is configured for a test, so each native callback lands here.
 */
@Implements(PluginAdmob.class)
public class ShadowPluginAdmob {
    /**
     * Public and static so tests can read and clear it; nothing here clears it, so it collects
     * calls from every test in the JVM unless a test clears it first.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Formats a call as its name with the arguments joined by ", " in parentheses.
     * ("onRewardedAdShowFailed", "p", "err") gives onRewardedAdShowFailed(p, err), and no
     * arguments give onRewardedAdReady(). An empty placement gives onRewardedAdLoadFailed(,
     * message), and a null argument is written as null.
     */
    private static void record(String name, String... args) {
        String call = name + "(" + String.join(", ", args) + ")";
        calls.add(call);
        System.out.println("native " + call);
    }

    @Implementation
    protected static void onRevenueRefresh(String dataStr) {
        record("onRevenueRefresh", dataStr);
    }

    @Implementation
    protected static void onRewardedAdReady() {
        record("onRewardedAdReady");
    }

    @Implementation
    protected static void onRewardedAdLoadFailed(String placement, String errorMessage) {
        record("onRewardedAdLoadFailed", placement, errorMessage);
    }

    @Implementation
    protected static void onRewardedAdStarted(String placement) {
        record("onRewardedAdStarted", placement);
    }

    @Implementation
    protected static void onRewardedAdEnded(String placement) {
        record("onRewardedAdEnded", placement);
    }

    @Implementation
    protected static void onRewardedAdRewarded(String placement) {
        record("onRewardedAdRewarded", placement);
    }

    @Implementation
    protected static void onRewardedAdClicked(String placement) {
        record("onRewardedAdClicked", placement);
    }

    @Implementation
    protected static void onRewardedAdShowFailed(String placement, String errorMessage) {
        record("onRewardedAdShowFailed", placement, errorMessage);
    }

    @Implementation
    protected static void onRewardedAdOpened(String placement) {
        record("onRewardedAdOpened", placement);
    }

    @Implementation
    protected static void onRewardedAdClosed(String placement) {
        record("onRewardedAdClosed", placement);
    }

    @Implementation
    protected static void onInterstitialAdReady() {
        record("onInterstitialAdReady");
    }

    @Implementation
    protected static void onInterstitialAdLoadFailed(String placement, String errorMessage) {
        record("onInterstitialAdLoadFailed", placement, errorMessage);
    }

    @Implementation
    protected static void onInterstitialAdOpened(String placement) {
        record("onInterstitialAdOpened", placement);
    }

    @Implementation
    protected static void onInterstitialAdClosed(String placement) {
        record("onInterstitialAdClosed", placement);
    }

    @Implementation
    protected static void onInterstitialAdShowFailed(String placement, String errorMessage) {
        record("onInterstitialAdShowFailed", placement, errorMessage);
    }

    @Implementation
    protected static void onInterstitialAdClicked(String placement) {
        record("onInterstitialAdClicked", placement);
    }
}
