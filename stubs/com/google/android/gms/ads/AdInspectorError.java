// Stand-in for Google Mobile Ads' AdInspectorError: the AdError of an ad inspector that could not open.
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
    public AdInspectorError(String message) {
        super(message);
    }
}
