/*
 * Walks through one session in order: launch, then init with a user id and two well-formed ad
 * units. A rewarded ad is loaded, checked, shown, tapped and closed, then an interstitial is
 * loaded, shown and closed, and last the debug inspector is opened and closed. Nothing is
 * asserted; the printed output is the result.
 */
package com.pelravio.slots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.pridelor.commonlib.PluginAdmob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app under Robolectric and drives PluginAdmob as the game's native code does, printing the
 * log and every native callback. Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Idling the main looper after each action lets work it posted, such as a load's result or a
     * dismissal's callbacks, finish before the next heading prints.
     */
    private static void step(String what, Runnable action) {
        System.out.println("--- " + what);
        action.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapAndClose(Dialog dialog) {
        step("tap the ad", () -> ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick());
        step("close it", dialog::dismiss);
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        step("launch AppActivity", () -> Robolectric.buildActivity(AppActivity.class).setup());
        step("init", () -> PluginAdmob.init("player-1", "ca-app-pub-1234567890123456/1111111111",
                "ca-app-pub-1234567890123456/2222222222"));

        step("loadRewardedAd", PluginAdmob::loadRewardedAd);
        System.out.println("isRewardedAdReady: " + PluginAdmob.isRewardedAdReady());
        step("showRewardedAd(daily_bonus)", () -> PluginAdmob.showRewardedAd("daily_bonus"));
        tapAndClose(ShadowDialog.getLatestDialog());

        step("loadInterstitialAd", PluginAdmob::loadInterstitialAd);
        step("showInterstitialAd(level_end)", () -> PluginAdmob.showInterstitialAd("level_end"));
        // The method reference evaluates getLatestDialog() when this line runs, after the show
        // step, so it dismisses the interstitial; the same holds for the inspector below.
        step("close it", ShadowDialog.getLatestDialog()::dismiss);

        step("showDebug", PluginAdmob::showDebug);
        step("close it", ShadowDialog.getLatestDialog()::dismiss);
    }
}
