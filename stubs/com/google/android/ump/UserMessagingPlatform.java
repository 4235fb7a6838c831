// Stand-in for the User Messaging Platform's entry point. Its consent form is a plain AlertDialog with
// Accept and Decline, which records the answer as the IAB TCF v2 purpose consents.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).canRequestAds()) {
            listener.onConsentFormDismissed(null);
            return;
        }
        showPrivacyOptionsForm(activity, listener);
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation consentInformation = getConsentInformation(activity);
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("This app asks for your consent to personalised ads.")
                .setCancelable(false)
                .setPositiveButton("Accept", answer(consentInformation, true, listener))
                .setNegativeButton("Decline", answer(consentInformation, false, listener))
                .show();
    }

    private static DialogInterface.OnClickListener answer(ConsentInformation consentInformation, boolean granted,
            ConsentForm.OnConsentFormDismissedListener listener) {
        return (dialog, which) -> {
            consentInformation.setPurposeConsents(granted);
            // A null FormError is always passed here, so callers never see an error, while the
            // real SDK reports failures to load or show the form.
            listener.onConsentFormDismissed(null);
        };
    }
}
