// Stand-in for what Google Mobile Ads' rewarded and interstitial ads share; the ad service can't be
// reached here. A well-formed ad unit id loads an ad, any other fails; the result is posted to the main
// looper. Showing puts the ad up as a full-screen Dialog holding one plain view: a tap on it is a
// click, closing it dismisses the ad, and each show is one impression paid 50000 micros USD (own price).
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Function;
import java.util.regex.Pattern;

public abstract class FullScreenAd {
    private static final String TAG = "MobileAds";
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown = false;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        Bundle extras = new Bundle();
        extras.putString("mediation_group_name", "Stand-in group");
        extras.putString("mediation_ab_test_name", "Stand-in test");
        extras.putString("mediation_ab_test_variant", "A");
        responseInfo = new ResponseInfo(new AdapterResponseInfo(
                "Stand-in network", "1000", "Stand-in instance", "1001"), extras);
    }

    protected static <AdT extends FullScreenAd> void load(String adUnitId, Function<String, AdT> create,
            AdLoadCallback<AdT> callback) {
        Log.i(TAG, "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any id matching ca-app-pub-digits/digits loads here with no request made; Google
            // Mobile Ads asks its servers and can fail even for a valid id.
            if (adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches()) {
                callback.onAdLoaded(create.apply(adUnitId));
            } else {
                callback.onAdFailedToLoad(new LoadAdError("No ad for the ad unit id '" + adUnitId + "'"));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    private FullScreenContentCallback callback() {
        return fullScreenContentCallback != null ? fullScreenContentCallback : new FullScreenContentCallback() {};
    }

    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        Log.i(TAG, "show " + adUnitId);
        if (shown || activity.isFinishing()) {
            callback().onAdFailedToShowFullScreenContent(new AdError(shown
                    ? "The ad for '" + adUnitId + "' has already been shown"
                    : "The activity is finishing"));
            return;
        }
        shown = true;
        TextView view = new TextView(activity);
        view.setText("Ad\n" + adUnitId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1a, 0x3c, 0x8c));
        view.setOnClickListener(v -> callback().onAdClicked());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {});
            }
            callback().onAdDismissedFullScreenContent();
        });
        dialog.show();
        callback().onAdShowedFullScreenContent();
        callback().onAdImpression();
        if (onPaidEventListener != null) {
            // A fixed 50000 micros USD for every show in this stub; in Google Mobile Ads the value
            // comes from the ad's network.
            onPaidEventListener.onPaidEvent(new AdValue(3, "USD", 50000));
        }
    }
}
