/*
 * Wraps one Play Billing client for subscriptions, shared through getInstance. connect opens the
 * service connection. querySkuDetails fetches products and launchFlow starts a purchase with one
 * of them. Purchase outcomes arrive through mPurchasesUpdatedListener, which tells every
 * registered PurchaseHandleListener and then asks for each successful purchase to be acknowledged.
 * Listeners are kept in a list held by the single instance, so they must be unregistered to stop
 * receiving results.
 */
package ro.lorlazo.subscriptionssdk.billing

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

class BillingHandler private constructor(context: Context) {
    /**
     * A failed update, or one with a null list, gives listeners one callback with a null purchase.
     * A successful update gives one callback per purchase.
     */
    private val mPurchasesUpdatedListener = object : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
                for (purchase in purchaseList) {
                    handlePurchase(purchase);
                }
            } else {
                notifyPurchaseHandled(billingResult.responseCode, null)
            }
        }

    }
    /**
     * Built once, from the context passed to the first getInstance call.
     */
    private val mBillingClient = BillingClient.newBuilder(context)
        .setListener(mPurchasesUpdatedListener)
        .enablePendingPurchases()
        .build()
    private val mSkuDetailsListeners = mutableListOf<SkuDetailsListener>()
    private val mPurchaseHandleListener = mutableListOf<PurchaseHandleListener>()
    /**
     * Counts reconnect attempts for the current connect call only, because connect resets it.
     */
    private var mConnectRetryCount = 0

    companion object {
        private var instance: BillingHandler? = null

        /**
         * Lazily creates the single instance; any context passed after the first call is ignored.
         */
        fun getInstance(context: Context): BillingHandler {
            if (instance == null) {
                instance = BillingHandler(context)
            }

            return instance!!
        }
    }

    /**
     * The listener is called only when setup returns OK; other setup codes produce no callback.
     */
    fun connect(listener: BillingConnectListener? = null) {
        mConnectRetryCount = 0
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Retry the connection a limited number of times
                if (mConnectRetryCount < 3) {
                    // The counter passes at 0, 1 and 2, so a fourth disconnect stops retrying. The
                    // same listener object is reused, so a later successful setup still reaches
                    // the caller.
                    mConnectRetryCount++
                    mBillingClient.startConnection(this)
                }
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    listener?.onConnected()
                }
            }
        })
    }

    /**
     * True only means the purchase screen was launched. The purchase result comes later through
     * mPurchasesUpdatedListener.
     */
    fun launchFlow(activity: Activity, details: SkuDetails): Boolean {
        timber.log.Timber.d("Sku details:" + details)
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(details)
            .build()
        val billingResult: BillingResult = mBillingClient.launchBillingFlow(activity, flowParams)
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    fun querySkuDetails(skuList: List<String>, listener: SkuDetailsListener) {
        // Only subscription products are requested.
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        mBillingClient.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
                if (skuDetailsList != null) {
                    listener.onSkuReady(skuDetailsList, billingResult.responseCode)
                } else {
                    listener.onSkuReady(listOf(), BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                }
            }
        })
    }

    /**
     * Returns the subscription purchases the client reports, or null when its result carries no
     * list.
     */
    fun queryPurchases(): List<Purchase>? {
        val purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS)
        return purchasesResult.purchasesList
    }

    private fun handlePurchase(purchase: Purchase) {
        // Listeners hear about the purchase before acknowledgement is requested.
        notifyPurchaseHandled(BillingClient.BillingResponseCode.OK, purchase)
        acknowledge(purchase)
    }

    fun acknowledge(purchase: Purchase) {
        val param = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(
                purchase.purchaseToken
            ).build()
        mBillingClient.acknowledgePurchase(param) {
            // The acknowledgement result is only logged; callers are not told.
            timber.log.Timber.d("Item acknowledge with result:" + it.responseCode)
        }
    }

    private fun notifyPurchaseHandled(responseCode: Int, purchase: Purchase?) {
        // Iterates over a copy so a listener can unregister itself during the callback without
        // breaking the loop.
        mPurchaseHandleListener.toList().forEach {
            it.onPurchaseHandled(responseCode, purchase)
        }
    }

    fun registerPurchaseHandleListener(purchaseListener: PurchaseHandleListener) {
        // Duplicates, judged by equals, are ignored, so each listener is notified once per event.
        if (!mPurchaseHandleListener.contains(purchaseListener)) {
            mPurchaseHandleListener.add(purchaseListener)
        }
    }

    fun unregisterPurchaseHandleListener(purchaseHandleListener: PurchaseHandleListener) {
        mPurchaseHandleListener.remove(purchaseHandleListener)
    }
}
