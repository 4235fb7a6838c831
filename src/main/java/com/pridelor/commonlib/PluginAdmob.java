/*
 * Bridges a Cocos2d-x game to Google Mobile Ads for rewarded and interstitial ads, with UMP
 * consent gathering before the SDK starts and per-impression revenue reporting. initWithActivity
 * must run first: it sets the activity, the consent state and the preferences that every static
 * entry point reads through the single instance. Load, show and callback work is posted to the UI
 * thread. Results go back to the engine through the static native methods. A paid event forwards
 * the revenue as JSON to native code, to Adjust and to Firebase, and adds it to a running total
 * kept in SharedPreferences.
 */
package com.pridelor.commonlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.moloco.sdk.publisher.privacy.MolocoPrivacy;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game code calls the public static methods without holding a reference, so each of them
 * dereferences _instance and its _appActivity directly.
 */
public class PluginAdmob {
    /**
     * Gets a null FormError when the consent update and any form step succeed, otherwise the error
     * from whichever step failed.
     */
    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    /**
     * Created on the first getInstance call and shared by every static entry point afterwards.
     */
    private static PluginAdmob _instance;
    private Cocos2dxActivity _appActivity;
    /**
     * Both fields are set in initWithActivity. The single editor is reused for every revenue
     * update, so each write goes through the same pending edit before commit.
     */
    private SharedPreferences _taichiPref;
    private SharedPreferences.Editor _taichiSharedPreferencesEditor;

    private static String TAG = "PluginAdmob";
    /**
     * Replaced by init only when the caller passes a non-empty string, so an empty argument keeps
     * the current value.
     */
    private static String admob_ad_unit_rv = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    private static String admob_ad_unit_it = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    public static PluginAdmob getInstance() {
        if (_instance == null) {
            _instance = new PluginAdmob();
        }
        return _instance;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset: always
     * 32 characters, or an empty string if the digest cannot be made.
     */
    public static final String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++) {
                // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
                // "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit values, so byte 0x0A gives "a" and becomes "0a", keeping every
                // byte at two characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return "";
    }

    /**
     * Set in initWithActivity. _canRequestAds and _isPrivacyOptionsRequired read it, so they need
     * that call first.
     */
    private ConsentInformation _consentInformation;

    /**
     * The activity and preferences are stored before _initFromNative starts the consent flow,
     * because the consent callbacks use _appActivity.
     */
    public void initWithActivity(Cocos2dxActivity activity) {
        _appActivity = activity;
        // Consent information comes from the application context. The consent request and form
        // calls later use the activity itself.
        _consentInformation = UserMessagingPlatform.getConsentInformation(Cocos2dxActivity.getContext());
        _taichiPref = activity.getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE);
        _taichiSharedPreferencesEditor = _taichiPref.edit();
        // Starts consent gathering straight away, so the ad SDK initialization depends on
        // initWithActivity being called.
        _initFromNative(PluginMisc.getUDID());
    }

    /**
     * True once the stored consent state allows ad requests. This can also hold after a failed
     * update, based on earlier stored consent.
     */
    private boolean _canRequestAds() {
        return _consentInformation.canRequestAds();
    }

    private boolean _isPrivacyOptionsRequired() {
        return _consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Runs two asynchronous steps: a consent info update, then on success the form if one is
     * required. The listener fires once, with the form step's error on that path, or with the
     * update error if the first step fails, in which case no form is shown.
     */
    private void _gatherConsent(OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder().build();

        _consentInformation.requestConsentInfoUpdate(
                _appActivity,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            _appActivity,
                            loadAndShowError -> { onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError); }
                    );
                },
                requestConsentError -> { onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError); }
        );
    }

    /**
     * Shows the privacy options form over the stored activity and passes its dismiss result to the
     * given listener.
     */
    private void _showPrivacyOptionsForm(ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(_appActivity, onConsentFormDismissedListener);
    }

    /**
     * On consent completion an error is only logged. Initialization still depends on
     * _canRequestAds alone, so stored consent from an earlier session can start the SDK even when
     * this update failed.
     */
    private void _initFromNative(String udid) {
        _gatherConsent(e -> {
            if (e!=null) {
                Log.w(TAG, String.format("%s: %s", e.getErrorCode(), e.getMessage()));
            }

            if (_canRequestAds()) {
                // The Moloco privacy settings are applied before MobileAds.initialize, so
                // mediation starts with them already in place.
                MolocoPrivacy.setPrivacy(new MolocoPrivacy.PrivacySettings(true, false, false));

                // The completion listener does nothing, and loads are not gated on it. Ad requests
                // may be made before initialization reports completion.
                MobileAds.initialize(Cocos2dxActivity.getContext(), new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    }
                });
            }

            _isPrivacyOptionsRequired();
        });
    }

    /**
     * These static native methods are bound to the game's native library. They are called from
     * UI-thread ad callbacks, with an empty placement on load failures.
     */
    public static native void onRevenueRefresh(String dataStr);
    public static native void onRewardedAdReady();
    public static native void onRewardedAdLoadFailed(String placement, String errorMessage);
    public static native void onRewardedAdStarted(String placement);
    public static native void onRewardedAdEnded(String placement);
    public static native void onRewardedAdRewarded(String placement);
    public static native void onRewardedAdClicked(String placement);
    public static native void onRewardedAdShowFailed(String placement, String errorMessage);
    public static native void onRewardedAdOpened(String placement);
    public static native void onRewardedAdClosed(String placement);

    public static native void onInterstitialAdReady();
    public static native void onInterstitialAdLoadFailed(String placement, String errorMessage);
    public static native void onInterstitialAdOpened(String placement);
    public static native void onInterstitialAdClosed(String placement);
    public static native void onInterstitialAdShowFailed(String placement, String errorMessage);
    public static native void onInterstitialAdClicked(String placement);

    /**
     * Requires initWithActivity to have run, because it posts through _instance._appActivity. The
     * ad unit ids are stored at once on the calling thread, before the posted _init runs.
     */
    public static void init(String userId, String admob_ad_unit_rv, String admob_ad_unit_it) {
        if (!admob_ad_unit_rv.isEmpty()) {
            PluginAdmob.admob_ad_unit_rv = admob_ad_unit_rv;
        }
        if (!admob_ad_unit_it.isEmpty()) {
            PluginAdmob.admob_ad_unit_it = admob_ad_unit_it;
        }
        PluginAdmob._instance._appActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "init");
                PluginAdmob._instance._init(userId);
            }
        });
    }

    /**
     * Opens the ad inspector on the UI thread. It has the same initWithActivity precondition as
     * the other static entry points.
     */
    public static void showDebug() {
        PluginAdmob._instance._appActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "showDebug");
                PluginAdmob._instance._showDebug();
            }
        });
    }

    /**
     * Holds one loaded rewarded ad. It is set only by a successful load and cleared on a show
     * failure or dismissal, and readiness is judged by it being non-null.
     */
    private RewardedAd _rewardedAd = null;
    /**
     * True from the moment a load is started on the UI thread until its success or failure
     * callback, and guards against parallel loads.
     */
    private boolean _rewardedAdLoading = false;

    public static boolean isRewardedAdReady() {
        return (PluginAdmob._instance._rewardedAd != null);
    }

    /**
     * Always returns true, whether or not a load starts. The quick check here runs off the UI
     * thread, and the posted task checks again because only the UI thread changes these fields.
     */
    public static boolean loadRewardedAd() {
        if (PluginAdmob._instance._rewardedAdLoading) {
            return true;
        }
        PluginAdmob._instance._appActivity.runOnUiThread(new Runnable() {
            public void run() {
                // If an ad is already held or loading, nothing loads and no ready callback fires
                // again, so callers should check isRewardedAdReady().
                if (PluginAdmob._instance._rewardedAd == null && !PluginAdmob._instance._rewardedAdLoading) {
                    // Set before the asynchronous load, so a second posted task run before the
                    // callback sees it and skips.
                    PluginAdmob._instance._rewardedAdLoading = true;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(
                            Cocos2dxActivity.getContext(),
                            PluginAdmob.admob_ad_unit_rv,
                            adRequest, new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.d(TAG, "rewardedAd " + loadAdError.getMessage());
                                    // Clearing the loading flag on failure lets a later
                                    // loadRewardedAd call retry. No automatic retry happens here.
                                    PluginAdmob._instance._rewardedAd = null;
                                    PluginAdmob._instance._rewardedAdLoading = false;
                                    PluginAdmob.onRewardedAdLoadFailed("", loadAdError.getMessage());
                                }

                                @Override
                                public void onAdLoaded(@NonNull RewardedAd ad) {
                                    Log.d(TAG, "rewardedAd onAdLoaded");
                                    PluginAdmob._instance._rewardedAd = ad;
                                    // The held ad is stored before the flag is cleared and before
                                    // onRewardedAdReady, so isRewardedAdReady is already true when
                                    // native code is told.
                                    PluginAdmob._instance._rewardedAdLoading = false;
                                    PluginAdmob.onRewardedAdReady();
                                }
                            });
                }
            }
        });
        return true;
    }

    /**
     * Shows the held rewarded ad under the given placement, which is passed to every callback, to
     * Adjust and as the Firebase ad format. With no ad held, it returns without any callback.
     */
    public static void showRewardedAd(final String placementName) {
        PluginAdmob._instance._appActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "showRewardedAd");
                // The ad is copied to a local, so the listeners below keep this instance even
                // after the field is cleared on dismissal.
                final RewardedAd rewardedAd = PluginAdmob._instance._rewardedAd;
                if (rewardedAd==null) {
                    return;
                }
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "rewardedAd onAdShowedFullScreenContent");
                        PluginAdmob.onRewardedAdOpened(placementName);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(TAG, "rewardedAd onAdFailedToShowFullScreenContent");

                        // On a show failure the ad is dropped but no reload is started, so native
                        // code must call loadRewardedAd again.
                        PluginAdmob._instance._rewardedAd = null;
                        PluginAdmob.onRewardedAdShowFailed(placementName, adError.getMessage());
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "rewardedAd onAdClicked");
                        PluginAdmob.onRewardedAdClicked(placementName);
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(TAG, "rewardedAd onAdImpression");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "rewardedAd onAdDismissedFullScreenContent");

                        // Dismissal clears the ad before reloading. Otherwise the guard in
                        // loadRewardedAd would see a held ad and skip.
                        PluginAdmob._instance._rewardedAd = null;
                        PluginAdmob.onRewardedAdClosed(placementName);
                        PluginAdmob.loadRewardedAd();
                    }
                });
                // Runs for each paid event of this ad. It sends one revenue record to four places
                // in turn: native code as JSON, Adjust, two Firebase events, and the stored
                // running total.
                rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        long value = adValue.getValueMicros();
                        String currencyCode = adValue.getCurrencyCode();
                        int precision = adValue.getPrecisionType();
                        // Converts micros to currency units, so 12500 micros gives 0.0125. Because
                        // 1e6f is a float, the division is done in float precision and then
                        // widened to double.
                        double dValue = value / 1e6f;

                        ResponseInfo responseInfo = rewardedAd.getResponseInfo();
                        String adUnitId = rewardedAd.getAdUnitId();
                        // The adapter response info and the response extras both come from the ad
                        // that was shown, so the data matches the source that earned the revenue.
                        AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                        String adSourceName = loadedAdapterResponseInfo.getAdSourceName();

                        Bundle extras = rewardedAd.getResponseInfo().getResponseExtras();
                        // Read separately so it can also be set as the Adjust ad revenue network.
                        String mediationGroupName = extras.getString("mediation_group_name");
                        JSONObject data = new JSONObject();

                        try {
                            data.put("revenue", dValue);
                            data.put("currencyCode", currencyCode);
                            data.put("precision", precision);
                            data.put("adUnitId", adUnitId);
                            // The keys of this JSONObject are copied into the payload after the
                            // four fixed fields, so a same-named key overwrites the earlier value.
                            JSONObject responseInfoJSON = loadedAdapterResponseInfo.zzb();
                            Iterator<String> responseInfoKeys = responseInfoJSON.keys();
                            while (responseInfoKeys.hasNext()) {
                                String k = responseInfoKeys.next();
                                data.put(k, responseInfoJSON.get(k));
                            }
                            // The extras are copied last and wrapped with JSONObject.wrap, so
                            // bundle values become JSON-compatible. A key here overwrites one from
                            // the adapter info.
                            Set<String> keys = extras.keySet();
                            for(String k : keys){
                                data.put(k, JSONObject.wrap(extras.get(k)));
                            }
                        } catch (JSONException e) {
                            // In the rewarded path a JSON error is rethrown unchecked, so none of
                            // the reporting below runs for that event.
                            throw new RuntimeException(e);
                        }
                        PluginAdmob.onRevenueRefresh(data.toString());

                        // The revenue is sent to Adjust with the currency reported by the ad
                        // value, the mediation group name as network and the placement as
                        // placement.
                        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                        adRevenue.setRevenue(dValue, currencyCode);
                        adRevenue.setAdRevenueNetwork(mediationGroupName);
                        adRevenue.setAdRevenueUnit(adUnitId);
                        adRevenue.setAdRevenuePlacement(placementName);
                        Adjust.trackAdRevenue(adRevenue);

                        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(Cocos2dxActivity.getContext());
                        Bundle bundle = new Bundle();
                        bundle.putDouble(FirebaseAnalytics.Param.VALUE, dValue);
                        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode);
                        bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob");
                        bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, adSourceName);
                        bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitId);
                        bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, placementName);
                        fa.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle);
                        // Both Firebase events carry the same bundle, so each impression is logged
                        // twice under different names.
                        fa.logEvent("Ad_Impression_Revenue", bundle);

                        // Accumulate revenue and report once the total reaches 0.15
                        float taichiAdRevenue = PluginAdmob._instance._taichiPref.getFloat("TaichiTroasCache", 0.0f);
                        // The running total is kept as a float, so it gains small rounding error
                        // over many adds.
                        taichiAdRevenue += (float) dValue;
                        // Example: a stored 0.10 plus 0.07 gives 0.17, which passes the threshold;
                        // the event logs 0.17 and the total resets to 0. A stored 0.10 plus 0.02
                        // gives 0.12, which is stored. The event is labelled USD whatever currency
                        // the ad reported.
                        if (taichiAdRevenue >= 0.15) {
                            Bundle taichiBundle = new Bundle();
                            taichiBundle.putDouble(FirebaseAnalytics.Param.VALUE, taichiAdRevenue);
                            taichiBundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                            fa.logEvent("Total_Ads_Revenue_015", taichiBundle);
                            // The reset drops any amount above 0.15, so the next total starts from
                            // zero rather than from the excess.
                            PluginAdmob._instance._taichiSharedPreferencesEditor.putFloat("TaichiTroasCache", 0.0f);
                        } else {
                            PluginAdmob._instance._taichiSharedPreferencesEditor.putFloat("TaichiTroasCache", taichiAdRevenue);
                        }
                        // commit writes to disk synchronously on the UI thread, so the total is
                        // stored before the next paid event reads it.
                        PluginAdmob._instance._taichiSharedPreferencesEditor.commit();
                    }
                });
                // The reward callback is separate from the full-screen callbacks, so
                // onRewardedAdRewarded can come before or without onRewardedAdClosed.
                rewardedAd.show(PluginAdmob._instance._appActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.d(TAG, "rewardedAd The user earned the reward.");
                        PluginAdmob.onRewardedAdRewarded(placementName);
                    }
                });
            }
        });
    }

    /**
     * Holds one loaded interstitial, with the same lifecycle as _rewardedAd: set on load, cleared
     * on show failure or dismissal.
     */
    private InterstitialAd _interstitialAd = null;
    private boolean _interstitialAdLoading = false;

    public static boolean isInterstitialAdReady() {
        return (PluginAdmob._instance._interstitialAd != null);
    }

    /**
     * Follows the same two-stage guard as loadRewardedAd and always returns true.
     */
    public static boolean loadInterstitialAd() {
        if (PluginAdmob._instance._interstitialAdLoading) {
            return true;
        }
        PluginAdmob._instance._appActivity.runOnUiThread(new Runnable() {
            public void run() {
                // If an interstitial is already held or loading, nothing loads and no ready callback fires.
                if (PluginAdmob._instance._interstitialAd == null && !PluginAdmob._instance._interstitialAdLoading) {
                    PluginAdmob._instance._interstitialAdLoading = true;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Uses the interstitial ad unit id as it stands when the posted task runs, so
                    // an init made before this task runs takes effect.
                    InterstitialAd.load(
                            Cocos2dxActivity.getContext(),
                            PluginAdmob.admob_ad_unit_it,
                            adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    Log.d(TAG, "onAdLoaded");
                                    PluginAdmob._instance._interstitialAd = interstitialAd;
                                    PluginAdmob._instance._interstitialAdLoading = false;

                                    PluginAdmob.onInterstitialAdReady();
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    Log.d(TAG, loadAdError.getMessage());
                                    // Failure clears the flag so a later call can retry. The
                                    // placement sent to native code is empty because loads have
                                    // none.
                                    PluginAdmob._instance._interstitialAd = null;
                                    PluginAdmob._instance._interstitialAdLoading = false;

                                    PluginAdmob.onInterstitialAdLoadFailed("", loadAdError.getMessage());
                                }
                            });
                }
            }
        });
        return true;
    }

    /**
     * Mirrors showRewardedAd for interstitials. There is no reward callback, and with no ad held
     * nothing is shown and no callback fires.
     */
    public static void showInterstitialAd(final String placementName) {
        PluginAdmob._instance._appActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "showInterstitialAd");
                final InterstitialAd interstitialAd = PluginAdmob._instance._interstitialAd;
                if (interstitialAd==null) {
                    return;
                }
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d(TAG, "interstitialAd onAdShowedFullScreenContent");
                        PluginAdmob.onInterstitialAdOpened(placementName);
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d(TAG, "interstitialAd onAdFailedToShowFullScreenContent");

                        // As with rewarded ads, a show failure drops the ad without reloading.
                        PluginAdmob._instance._interstitialAd = null;
                        PluginAdmob.onInterstitialAdShowFailed(placementName, adError.getMessage());
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "interstitialAd onAdClicked");
                        PluginAdmob.onInterstitialAdClicked(placementName);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d(TAG, "interstitialAd onAdDismissedFullScreenContent");
                        // Cleared before the reload so the load guard sees no held ad and starts a
                        // new request.
                        PluginAdmob._instance._interstitialAd = null;
                        PluginAdmob.onInterstitialAdClosed(placementName);
                        PluginAdmob.loadInterstitialAd();
                    }
                });
                // Builds and sends the same revenue record as the rewarded handler, with the
                // placement passed to showInterstitialAd.
                interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        long value = adValue.getValueMicros();
                        String currencyCode = adValue.getCurrencyCode();
                        int precision = adValue.getPrecisionType();
                        // Same micros conversion as the rewarded path, with the division in float
                        // before widening.
                        double dValue = value / 1e6f;

                        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
                        String adUnitId = interstitialAd.getAdUnitId();
                        AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                        String adSourceName = loadedAdapterResponseInfo.getAdSourceName();

                        Bundle extras = interstitialAd.getResponseInfo().getResponseExtras();
                        String mediationGroupName = extras.getString("mediation_group_name");
                        JSONObject data = new JSONObject();

                        try {
                            data.put("revenue", dValue);
                            data.put("currencyCode", currencyCode);
                            data.put("precision", precision);
                            data.put("adUnitId", adUnitId);
                            JSONObject responseInfoJSON = loadedAdapterResponseInfo.zzb();
                            Iterator<String> responseInfoKeys = responseInfoJSON.keys();
                            while (responseInfoKeys.hasNext()) {
                                String k = responseInfoKeys.next();
                                data.put(k, responseInfoJSON.get(k));
                            }
                            Set<String> keys = extras.keySet();
                            for(String k : keys){
                                data.put(k, JSONObject.wrap(extras.get(k)));
                            }
                        } catch (JSONException e) {
                        }
                        // In this path a JSONException is ignored, so native code receives
                        // whatever fields were put before the failure and reporting goes on.
                        PluginAdmob.onRevenueRefresh(data.toString());

                        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                        adRevenue.setRevenue(dValue, currencyCode);
                        adRevenue.setAdRevenueNetwork(mediationGroupName);
                        adRevenue.setAdRevenueUnit(adUnitId);
                        adRevenue.setAdRevenuePlacement(placementName);
                        Adjust.trackAdRevenue(adRevenue);

                        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(Cocos2dxActivity.getContext());
                        Bundle bundle = new Bundle();
                        bundle.putDouble(FirebaseAnalytics.Param.VALUE, dValue);
                        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode);
                        bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob");
                        bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, adSourceName);
                        bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitId);
                        bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, placementName);
                        fa.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle);
                        fa.logEvent("Ad_Impression_Revenue", bundle);

                        // Accumulate revenue and report once the total reaches 0.15
                        float taichiAdRevenue = PluginAdmob._instance._taichiPref.getFloat("TaichiTroasCache", 0.0f);
                        taichiAdRevenue += (float) dValue;
                        // Shares the rewarded path's stored total and key, so rewarded and
                        // interstitial revenue add up toward the same 0.15 threshold.
                        if (taichiAdRevenue >= 0.15) {
                            Bundle taichiBundle = new Bundle();
                            taichiBundle.putDouble(FirebaseAnalytics.Param.VALUE, taichiAdRevenue);
                            taichiBundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                            fa.logEvent("Total_Ads_Revenue_015", taichiBundle);
                            PluginAdmob._instance._taichiSharedPreferencesEditor.putFloat("TaichiTroasCache", 0.0f);
                        } else {
                            PluginAdmob._instance._taichiSharedPreferencesEditor.putFloat("TaichiTroasCache", taichiAdRevenue);
                        }
                        PluginAdmob._instance._taichiSharedPreferencesEditor.commit();
                    }
                });
                // Unlike the rewarded show, no reward listener is passed. Outcomes arrive only
                // through the full-screen callback set above.
                interstitialAd.show(PluginAdmob._instance._appActivity);
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    private void _init(String userId) {

    }

    /**
     * Opens the ad inspector with the application context. A non-null close error is logged and
     * not passed on to native code.
     */
    private void _showDebug() {
        MobileAds.openAdInspector(Cocos2dxActivity.getContext(), new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(AdInspectorError error) {
                if (error != null) {
                    Log.w(TAG, error.getMessage());
                }
            }
        });
    }


}
