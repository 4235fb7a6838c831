// Stand-in for Google Mobile Ads' entry point; the ad service can't be reached here. It remembers the
// app that it was initialised for (a new Application is a new start of the app), and its ad inspector
// is a plain Dialog that shows the SDK version.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static final String TAG = "MobileAds";
    private static Context sInitialisedFor;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        sInitialisedFor = context.getApplicationContext();
        Log.i(TAG, "initialize");
        listener.onInitializationComplete(new InitializationStatus() {});
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(0, 1, 0);
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        Log.i(TAG, "openAdInspector");
        if (sInitialisedFor != context.getApplicationContext()) {
            listener.onAdInspectorClosed(new AdInspectorError("MobileAds has not been initialised"));
            return;
        }
        TextView view = new TextView(context);
        view.setText("Google Mobile Ads SDK " + getVersion());
        Dialog dialog = new Dialog(context);
        dialog.setTitle("Ad Inspector");
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdInspectorClosed(null));
        dialog.show();
    }
}
