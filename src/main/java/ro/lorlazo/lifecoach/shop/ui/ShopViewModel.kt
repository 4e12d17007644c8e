/*
 * Connects the shop screen to the user manager and the subscriptions repository. It exposes
 * premium status, cached product details and purchase results, the last of these as LiveData.
 */
package ro.lorlazo.lifecoach.shop.ui

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.billingclient.api.SkuDetails

import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.shop.subscriptions.SubscriptionsRepository
import ro.lorlazo.subscriptionssdk.billing.PurchaseResultListener

class ShopViewModel : ViewModel() {

    val purchaseResultLD = MutableLiveData<Int>()

    fun hasPremium(): Boolean {
        // A missing local user counts as not premium.
        return UserManager.getLocalUser()?.isPremiumUser ?: false
    }

    fun startPurchaseFlow(activity: Activity, skuDetails: SkuDetails) {
        SubscriptionsRepository.launchBillingFlow(activity, skuDetails,
            object: PurchaseResultListener {
                // Each purchase gets a new listener that forwards the response code to
                // purchaseResultLD, which the fragment observes.
                override fun onPurchaseResult(responseCode: Int) {
                    purchaseResultLD.value = responseCode
                }
            }
        )
    }

    fun getMonthlySkuDetails() = SubscriptionsRepository.getMonthlySku()

    fun getYearlySkuDetails() = SubscriptionsRepository.getYearlySku()

}
