/*
 * Launches AppActivity under Robolectric with and without the IABTCF_gdprApplies preference set.
 * It checks whether a consent dialog appears, whether Mobile Ads gets initialised and what Moloco
 * privacy settings are logged. Without the preference there is no dialog and initialisation
 * follows at once. With it, only accepting the dialog initialises ads, and declining sets no
 * Moloco privacy at all.
 */
package com.pelravio.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Initialisation is detected from the "initialize" line logged under the MobileAds tag, not
     * from any state of the SDK.
     */
    private static boolean mobileAdsInitialised() {
        return ShadowLog.getLogsForTag("MobileAds").stream().anyMatch(l -> l.msg.equals("initialize"));
    }

    /**
     * Shared with PluginAdmobTest. commit() writes the preference synchronously before the
     * activity is built. The dialog is read only after idling the main looper, so whatever the
     * launch posted has run.
     */
    static AlertDialog launchWhereConsentIsRequired() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("IABTCF_gdprApplies", 1).commit();
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launchWhereConsentIsNotRequiredInitialisesAdsWithMolocoPrivacy() {
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(mobileAdsInitialised());
        assertEquals("setPrivacy isUserConsent=true isAgeRestrictedUser=false isDoNotSell=false",
                ShadowLog.getLogsForTag("MolocoPrivacy").get(0).msg);
    }

    @Test
    public void acceptingTheConsentFormInitialisesAds() {
        AlertDialog form = launchWhereConsentIsRequired();
        assertTrue(form.isShowing());
        assertFalse(mobileAdsInitialised());
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mobileAdsInitialised());
    }

    @Test
    public void declinedConsentLeavesAdsUninitialised() {
        launchWhereConsentIsRequired().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mobileAdsInitialised());
        assertTrue(ShadowLog.getLogsForTag("MolocoPrivacy").isEmpty());
    }
}
