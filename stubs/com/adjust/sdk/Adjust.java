// Stand-in for the Adjust SDK's entry point: its server can't be reached here, so each tracked ad
// revenue is logged under the tag "Adjust" instead of being sent.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i(TAG, "trackAdRevenue source=" + adRevenue.source
                + " revenue=" + adRevenue.revenue
                + " currency=" + adRevenue.currency
                + " network=" + adRevenue.adRevenueNetwork
                + " unit=" + adRevenue.adRevenueUnit
                + " placement=" + adRevenue.adRevenuePlacement);
    }
}
