/*
 * Wraps the billing SDK's BillingHandler as a single app-wide repository for premium
 * subscriptions. connect() opens the billing connection; once it is connected, it restores
 * existing purchases onto the local user and caches product details in mSkus, which getMonthlySku
 * and getYearlySku read. A purchase goes through launchBillingFlow, which stores the caller's
 * result listener and registers mPurchaseHandleListener. That handler updates and validates the
 * user, reports the response code and unregisters itself. Restoring purchases and caching product
 * details both depend on connect() having succeeded first.
 */
package ro.lorlazo.lifecoach.shop.subscriptions

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.subscriptionssdk.billing.BillingConnectListener
import ro.lorlazo.subscriptionssdk.billing.BillingHandler
import ro.lorlazo.subscriptionssdk.billing.PurchaseHandleListener
import ro.lorlazo.subscriptionssdk.billing.PurchaseResultListener
import ro.lorlazo.subscriptionssdk.billing.SkuDetailsListener
import ro.lorlazo.subscriptionssdk.validation.SubscriptionValidationManager

import timber.log.Timber

object SubscriptionsRepository {

    private val billingHandler = BillingHandler.getInstance(ApplicationClass.INSTANCE)
    /**
     * Holds the result listener of the most recent launchBillingFlow call, and each new launch
     * replaces it.
     */
    private var mPurchaseResultListener: PurchaseResultListener? = null
    private val mSkus: MutableList<SkuDetails> = mutableListOf()

    private val mPurchaseHandleListener = object : PurchaseHandleListener {
        override fun onPurchaseHandled(responseCode: Int, purchase: Purchase?) {
            // The user is changed only for a non-null purchase of a known premium product with an
            // OK code. Every other outcome, such as USER_CANCELED, still reaches the result
            // listener, and then the handler is unregistered until the next launch.
            if (purchase != null &&
                PlaySubscriptions.containsSku(purchase.sku) &&
                responseCode == BillingClient.BillingResponseCode.OK) {
                val user = UserManager.getLocalUser()
                user?.let {
                    it.subscription = purchase.sku
                    it.subscriptionStatus = "ACTIVE"

                    // Saves without waiting for a callback, then sends the purchase for validation
                    // under the user's id.
                    it.update(callback = null)

                    SubscriptionValidationManager.validate(purchase = purchase, uid = it.id)
                }
            }

            mPurchaseResultListener?.onPurchaseResult(responseCode)
            removeListener()
        }
    }

    fun connect() {
        billingHandler.connect(object : BillingConnectListener {
            override fun onConnected() {
                queryPurchases()
                getSkuDetails()
            }
        })
    }

    fun queryPurchases() {
        val purchases = billingHandler.queryPurchases()
        purchases?.let {
            for (purchase in it) {
                // Acknowledges every unacknowledged purchase returned, whatever its product,
                // before the premium check below.
                if(!purchase.isAcknowledged) {
                    billingHandler.acknowledge(purchase)
                }

                if (PlaySubscriptions.containsSku(purchase.sku) &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    Timber.d("Purchases:$purchase")
                    val user = UserManager.getLocalUser()
                    // Users already marked premium are left untouched, and for others the user is
                    // saved only when the product changes. For example, a stored monthly id with a
                    // monthly purchase sets the status in memory but skips update().
                    if (user != null && !user.isPremiumUser) {
                        val isSubscriptionStatusChanged = user.subscription != purchase.sku

                        user.subscription = purchase.sku
                        user.subscriptionStatus = "ACTIVE"

                        if (isSubscriptionStatusChanged) {
                            user.update(callback = null)
                        }
                    }
                    // Only the first active subscription purchase is handled
                    break
                }
            }
        }
    }


    fun getSkuDetails() {
        billingHandler.querySkuDetails(
            PlaySubscriptions.skuList,
            object : SkuDetailsListener {
                override fun onSkuReady(items: List<SkuDetails>, responseCode: Int) {
                    // On a non-OK code the previously cached details are kept.
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        mSkus.clear()
                        mSkus.addAll(items)
                    }
                }
            }
        )
    }

    fun launchBillingFlow(activity: Activity, sku: SkuDetails, purchaseResultListener: PurchaseResultListener) {
        mPurchaseResultListener = purchaseResultListener
        billingHandler.registerPurchaseHandleListener(mPurchaseHandleListener)
        billingHandler.launchFlow(activity, sku)
    }

    fun removeListener() {
        billingHandler.unregisterPurchaseHandleListener(mPurchaseHandleListener)
    }

    /**
     * Returns null until getSkuDetails has cached a matching entry.
     */
    fun getMonthlySku(): SkuDetails? {
        for ( skuDetails in mSkus) {
            if (skuDetails.sku == PlaySubscriptions.PREMIUM_MONTHLY) {
                return skuDetails
            }
        }
        return null
    }

    fun getYearlySku(): SkuDetails? {
        for ( skuDetails in mSkus) {
            if (skuDetails.sku == PlaySubscriptions.PREMIUM_YEARLY) {
                return skuDetails
            }
        }
        return null
    }
}
