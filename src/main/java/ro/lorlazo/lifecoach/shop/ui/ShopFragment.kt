/*
 * Renders the premium shop screen in one of two states chosen by the view model. One is a
 * premium-account state with a button leading to routines; the other is a purchase state with
 * monthly and yearly buttons priced from the cached product details. setupUi builds the views and
 * runs again after a successful purchase, while subscribeObservers connects purchase results from
 * the view model's LiveData to mPurchaseResultObserver. Purchases start through the view model,
 * which hands them to the subscriptions repository.
 */
package ro.lorlazo.lifecoach.shop.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.android.billingclient.api.BillingClient

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.ShopAnalytics
import ro.lorlazo.lifecoach.routines.ui.listing.RoutineListFragment
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.visible

class ShopFragment: Fragment(R.layout.shop_fragment) {

    private val viewModel by viewModels<ShopViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        subscribeObservers()
    }

    /**
     * On OK the screen is rebuilt and a success toast is shown, and USER_CANCELED is only logged
     * as an event. Every other code is logged as a non-fatal error and a generic error toast is
     * shown.
     */
    private val mPurchaseResultObserver = Observer<Int> { responseCode ->
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The repository updates the local user before it reports OK, so this pass
                // re-reads hasPremium after that change.
                setupUi()
                ApplicationClass.INSTANCE.showToastMessageResId(R.string.shop_buy_success)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> ShopAnalytics.logEvent(ShopAnalytics.EVENT_USER_CANCELED)
            else -> {
                ShopAnalytics.logNonFatalError(responseCode)
                ApplicationClass.INSTANCE.showToastMessageResId(R.string.shop_buy_error_generic)
            }
        }
    }

    fun subscribeObservers() {
        // The observer is bound to the view lifecycle, so updates stop reaching it once the view
        // is destroyed.
        viewModel.purchaseResultLD.observe(viewLifecycleOwner, mPurchaseResultObserver)
    }

    /**
     * Sets the listeners and texts each time it runs, so calling it again replaces the earlier
     * click handlers rather than adding to them.
     */
    private fun setupUi() {
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            findNavController().navigateUp()
        }

        // Both branches set the same title, description and action texts and toggle the same three
        // buttons, so each state fully overwrites the other.
        if (viewModel.hasPremium()) {

            requireView().findViewById<Button>(R.id.shop_premium_btn_check_habits).setOnClickListener {
                findNavController().navigate(
                    R.id.nav_index_routines,
                    Bundle().apply {
                        // Tells the routines list that it was opened from the shop.
                        putBoolean(RoutineListFragment.ARG_KEY_ROUTINES_FROM_SHOP, true)
                    }
                )
            }
            requireView().findViewById<TextView>(R.id.shop_premium_title).setText(R.string.shop_premium_account_title)
            requireView().findViewById<TextView>(R.id.shop_premium_description).setText(R.string.shop_premium_account_description_1)
            requireView().findViewById<TextView>(R.id.shop_premium_action_text).setText(R.string.shop_premium_account_get_started)
            requireView().findViewById<Button>(R.id.shop_premium_btn_monthly).gone()
            requireView().findViewById<Button>(R.id.shop_premium_btn_yearly).gone()
            requireView().findViewById<Button>(R.id.shop_premium_btn_check_habits).visible()
        } else {
            requireView().findViewById<TextView>(R.id.shop_premium_title).setText(R.string.shop_buy_premium_title)
            requireView().findViewById<TextView>(R.id.shop_premium_description).setText(R.string.shop_buy_premium_description)
            requireView().findViewById<TextView>(R.id.shop_premium_action_text).setText(R.string.shop_buy_premium_action)
            requireView().findViewById<Button>(R.id.shop_premium_btn_check_habits).gone()
            requireView().findViewById<Button>(R.id.shop_premium_btn_monthly).visible()
            requireView().findViewById<Button>(R.id.shop_premium_btn_yearly).visible()

            // The details are read once here and captured by the click listeners below. If they
            // have not loaded yet, the buttons show the fallback price, and a click shows the
            // no-details toast until setupUi runs again.
            val monthlySkuDetails = viewModel.getMonthlySkuDetails()
            val yearlySkuDetails = viewModel.getYearlySkuDetails()

            // The fallback text fills the price placeholder when the details are missing.
            requireView().findViewById<Button>(R.id.shop_premium_btn_monthly).text =
                getString(
                    R.string.subscription_price_month,
                    monthlySkuDetails?.price ?: "4,99 USD"
                )
            requireView().findViewById<Button>(R.id.shop_premium_btn_yearly).text =
                getString(
                    R.string.subscription_price_year,
                    yearlySkuDetails?.price ?: "49,99 USD"
                )

            requireView().findViewById<Button>(R.id.shop_premium_btn_monthly).setOnClickListener {
                ShopAnalytics.logEvent(ShopAnalytics.SHOP_MONTHLY_SUBS)
                if (monthlySkuDetails != null) {
                    viewModel.startPurchaseFlow(requireActivity(), monthlySkuDetails)
                } else {
                    ApplicationClass.INSTANCE.showToastMessageResId(R.string.shop_buy_error_no_sku_details)
                }
            }

            requireView().findViewById<Button>(R.id.shop_premium_btn_yearly).setOnClickListener {
                ShopAnalytics.logEvent(ShopAnalytics.SHOP_YEARLY_SUBS)
                if (yearlySkuDetails != null) {
                    viewModel.startPurchaseFlow(requireActivity(), yearlySkuDetails)
                } else {
                    ApplicationClass.INSTANCE.showToastMessageResId(R.string.shop_buy_error_no_sku_details)
                }
            }
        }
    }

}
