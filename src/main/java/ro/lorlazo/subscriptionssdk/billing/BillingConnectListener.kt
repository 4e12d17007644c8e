/*
 * Callback contract for learning when the billing client is ready.
 */
package ro.lorlazo.subscriptionssdk.billing

interface BillingConnectListener {
    fun onConnected()
}
