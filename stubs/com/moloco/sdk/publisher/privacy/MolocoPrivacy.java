// Stand-in for the Moloco SDK's privacy settings: keeps the settings that were last set and logs them.
package com.moloco.sdk.publisher.privacy;

import android.util.Log;

public final class MolocoPrivacy {
    private static final String TAG = "MolocoPrivacy";
    private static PrivacySettings sPrivacySettings;

    public static final class PrivacySettings {
        final Boolean isUserConsent;
        final Boolean isAgeRestrictedUser;
        final Boolean isDoNotSell;

        public PrivacySettings(Boolean isUserConsent, Boolean isAgeRestrictedUser, Boolean isDoNotSell) {
            this.isUserConsent = isUserConsent;
            this.isAgeRestrictedUser = isAgeRestrictedUser;
            this.isDoNotSell = isDoNotSell;
        }
    }

    /**
     * setPrivacy only stores the settings and logs them, while the real Moloco SDK applies its
     * privacy settings to its own ad requests.
     */
    public static void setPrivacy(PrivacySettings privacySettings) {
        sPrivacySettings = privacySettings;
        Log.i(TAG, "setPrivacy isUserConsent=" + privacySettings.isUserConsent
                + " isAgeRestrictedUser=" + privacySettings.isAgeRestrictedUser
                + " isDoNotSell=" + privacySettings.isDoNotSell);
    }
}
