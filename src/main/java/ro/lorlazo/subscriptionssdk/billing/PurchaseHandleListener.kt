/*
 * Receives each purchase outcome, with a null purchase on failure.
 */
package ro.lorlazo.subscriptionssdk.billing

import com.android.billingclient.api.Purchase

interface PurchaseHandleListener {
    fun onPurchaseHandled(responseCode: Int, purchase: Purchase?)
}
