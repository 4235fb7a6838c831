// Stand-in for Google Mobile Ads' AdapterResponseInfo: the ad source that filled an ad. zzb() gives its
// four fields as JSON.
package com.google.android.gms.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only getAdSourceName is a getter here; Google Mobile Ads also has getAdSourceId,
 * getLatencyMillis and more.
 */
public class AdapterResponseInfo {
    private final String adSourceName;
    private final String adSourceId;
    private final String adSourceInstanceName;
    private final String adSourceInstanceId;

    AdapterResponseInfo(String adSourceName, String adSourceId, String adSourceInstanceName,
            String adSourceInstanceId) {
        this.adSourceName = adSourceName;
        this.adSourceId = adSourceId;
        this.adSourceInstanceName = adSourceInstanceName;
        this.adSourceInstanceId = adSourceInstanceId;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public JSONObject zzb() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("adSourceName", adSourceName);
        json.put("adSourceId", adSourceId);
        json.put("adSourceInstanceName", adSourceInstanceName);
        json.put("adSourceInstanceId", adSourceInstanceId);
        return json;
    }
}
