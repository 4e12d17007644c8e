// Stand-in for Google Play Billing 3.x AcknowledgePurchaseResponseListener (answer of the stand-in
// store to an acknowledgement).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
