// Stand-in for Google Play Billing 3.x SkuDetailsResponseListener (answer of the stand-in store's
// SKU lookup).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
