// Stand-in for Google Mobile Ads' InterstitialAd: a FullScreenAd with no reward.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        // The context and adRequest arguments are ignored here, unlike the real SDK, which builds
        // its ad request from them.
        load(adUnitId, InterstitialAd::new, callback);
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
