package com.moloco.sdk.adapter.admob

import com.google.android.gms.ads.MobileAds

object Version {
    // AdMob SDK version should be fetched at runtime.
    val admobSdkVersion: String
        get() {
            // Computed on every read; the value is never cached here.
            return MobileAds.getVersion().toString()
        }

    const val admobAdapterVersion = "2.3.0.0"
}
