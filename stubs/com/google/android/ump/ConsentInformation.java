// Stand-in for the User Messaging Platform's ConsentInformation. Google's consent service can't be
// reached here; like any consent platform, this reads the IAB TCF v2 keys that the consent form
// keeps in the app's default SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class ConsentInformation {
    static final String GDPR_APPLIES = "IABTCF_gdprApplies";
    static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    /**
     * This stub lacks the UNKNOWN value that the real SDK's enum also has.
     */
    public enum PrivacyOptionsRequirementStatus {
        NOT_REQUIRED,
        REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // This always reports success and ignores params, whereas the real UMP SDK asks Google's
        // server and may call onFailure instead.
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    boolean isConsentRequired() {
        return preferences.getInt(GDPR_APPLIES, 0) == 1;
    }

    public boolean canRequestAds() {
        return !isConsentRequired() || preferences.getString(PURPOSE_CONSENTS, "").startsWith("1");
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return isConsentRequired() ? PrivacyOptionsRequirementStatus.REQUIRED
                : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    void setPurposeConsents(boolean granted) {
        preferences.edit().putString(PURPOSE_CONSENTS, granted ? "1111111111" : "0000000000").commit();
    }
}
