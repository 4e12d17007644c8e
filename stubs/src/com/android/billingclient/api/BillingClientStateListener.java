// Stand-in for Google Play Billing 3.x BillingClientStateListener (connection callbacks of the
// local stand-in BillingClient).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
