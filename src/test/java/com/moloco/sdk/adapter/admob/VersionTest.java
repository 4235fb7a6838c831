/*
 * Checks that Version reports the Mobile Ads SDK version read at runtime, as
 * MobileAds.getVersion() gives it, and the fixed adapter version 2.3.0.0.
 */
package com.moloco.sdk.adapter.admob;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;

public class VersionTest {
    @Test
    public void versionsAreTheSdksAtRuntimeAndTheAdaptersFixedOne() {
        assertEquals(MobileAds.getVersion().toString(), Version.INSTANCE.getAdmobSdkVersion());
        assertEquals("2.3.0.0", Version.admobAdapterVersion);
    }
}
