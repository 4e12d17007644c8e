// Stand-in for Google Play Billing 3.x SkuDetails: a product of the stand-in store, read from JSON
// {"productId": sku, "type": "subs", "price": display price}.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String json;
    private final JSONObject parsed;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = jsonSkuDetails;
        this.parsed = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsed.optString("productId");
    }

    public String getPrice() {
        return parsed.optString("price");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}
