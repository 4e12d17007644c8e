/*
 * Receives product details together with the query's response code.
 */
package ro.lorlazo.subscriptionssdk.billing

import com.android.billingclient.api.SkuDetails

interface SkuDetailsListener {
    fun onSkuReady(items: List<SkuDetails>, responseCode: Int)
}
