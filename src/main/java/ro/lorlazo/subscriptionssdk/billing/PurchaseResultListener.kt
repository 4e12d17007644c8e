/*
 * Callback carrying only a purchase response code, with no purchase.
 */
package ro.lorlazo.subscriptionssdk.billing

interface PurchaseResultListener {
    fun onPurchaseResult(responseCode: Int)
}
