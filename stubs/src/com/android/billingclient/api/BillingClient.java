// Stand-in for Google Play Billing 3.x BillingClient: a local store with no payment. Connecting
// succeeds; querySkuDetailsAsync answers from a small price table of its own; queryPurchases finds
// only purchases made through a client of this process; launchBillingFlow answers
// BILLING_UNAVAILABLE, so nothing is bought. Only a test can make a purchase go through, by setting
// purchaseResponder (and clearAllForTests() forgets the purchases).
// Callbacks arrive on the main thread, as with the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /**
     * Test-only hook. Null by default, and then no purchase goes through. A test may set it so
     * that launchBillingFlow hands back the Purchase it returns (null = the user cancelled).
     */
    public interface PurchaseResponder {
        Purchase onLaunchBillingFlow(SkuDetails skuDetails);
    }

    /** Set only by test code (see PurchaseResponder). */
    public static volatile PurchaseResponder purchaseResponder = null;

    /** Test-only: forgets every purchase made and unsets purchaseResponder. */
    public static void clearAllForTests() {
        ownedPurchases.clear();
        purchaseResponder = null;
    }

    /** The stand-in store's catalogue: subscription SKU -> display price. */
    private static final Map<String, String> SUBS_PRICES = new LinkedHashMap<>();

    static {
        SUBS_PRICES.put("habit.coach.premium.monthly", "3,99 USD");
        SUBS_PRICES.put("habit.coach.premium.yearly", "34,99 USD");
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The store's purchases, kept for the process as a store account keeps them. */
    private static final List<Purchase> ownedPurchases = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!connected) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        if (SkuType.SUBS.equals(params.getSkuType())) {
            for (String sku : params.getSkusList()) {
                String price = SUBS_PRICES.get(sku);
                if (price == null) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("productId", sku);
                    json.put("type", SkuType.SUBS);
                    json.put("price", price);
                    found.add(new SkuDetails(json.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        PurchaseResponder responder = purchaseResponder;
        if (!connected) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (responder == null) {
            // No payment here: the flow reports billing as unavailable and nothing is bought.
            BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
            return result;
        }
        Purchase purchase = responder.onLaunchBillingFlow(params.getSkuDetails());
        if (purchase == null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED), null));
        } else {
            ownedPurchases.add(purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK), purchases));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(null);
        }
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.SUBS.equals(skuType)) {
            synchronized (ownedPurchases) {
                purchases.addAll(ownedPurchases);
            }
        }
        return new Purchase.PurchasesResult(purchases);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (ownedPurchases) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.setAcknowledged();
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult result = new BillingResult(code);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}
