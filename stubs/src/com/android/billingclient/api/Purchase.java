// Stand-in for Google Play Billing 3.x Purchase: a purchase read from JSON {"productId": sku,
// "purchaseToken": token, "packageName": package, "purchaseState": a Purchase.PurchaseState value,
// "acknowledged": boolean}. The stand-in store makes none by itself; only tests build them (see
// BillingClient.purchaseResponder).
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String json;
    private final JSONObject parsed;
    private volatile boolean acknowledged;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = jsonPurchaseInfo;
        this.parsed = new JSONObject(jsonPurchaseInfo);
        this.acknowledged = parsed.optBoolean("acknowledged", false);
    }

    public String getSku() {
        return parsed.optString("productId");
    }

    public String getPurchaseToken() {
        return parsed.optString("purchaseToken");
    }

    public String getPackageName() {
        return parsed.optString("packageName");
    }

    public int getPurchaseState() {
        return parsed.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void setAcknowledged() {
        acknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json + ", acknowledged=" + acknowledged;
    }

    public static final class PurchasesResult {
        private final List<Purchase> purchasesList;

        /** purchasesList is null when the query failed. */
        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
