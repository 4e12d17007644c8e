/*
 * Tests the shop and premium flows, using BillingClient's purchaseResponder to decide what a
 * purchase returns. Each test signs a user in through home, which reaches main loading and so
 * connects billing. It then opens the shop from the premium dialog or the user card and checks the
 * titles, prices and toasts shown and the subscription fields written to the user document. The
 * last test also sends the purchase's validation request straight to SubscriptionValidationManager
 * and waits for the listener's answer.
 */
package ro.lorlazo.lifecoach.shop

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.TestEnv
import ro.lorlazo.lifecoach.TestEnv.text
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.subscriptionssdk.validation.SubscriptionValidationManager
import ro.lorlazo.swissknife.network.SKRequestError

@RunWith(RobolectricTestRunner::class)
class ShopTest {
    /**
     * Set by home; names the user document read in the assertions.
     */
    private lateinit var uid: String

    @Before
    fun setUp() = TestEnv.reset()

    /** Signs [user] in and starts the app up to home (main loading connects billing on the way). */
    private fun home(user: (String) -> User = { User(it, "Ana", "ana@example.com", "", "", false, true, migrated = true, termsAgreed = true) }): MainActivity {
        // The user factory receives the uid and builds the stored user; by default it is not
        // premium.
        uid = TestEnv.signIn(user = user)
        val activity = TestEnv.launch()
        TestEnv.waitUntil { destination(activity) == R.id.nav_index_fragment }
        return activity
    }

    private fun destination(activity: MainActivity) = TestEnv.dest(activity)

    @Test
    fun nonPremiumUserSeesStorePricesFromThePremiumDialogAndAnUnpaidAttemptFails() {
        val activity = home()
        // The dialog shows the given text and closes from its close button; a second dialog's call
        // to action opens the shop.
        activity.showPremiumUpgradeDialog("Unlock the coach")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Unlock the coach", dialog.findViewById<TextView>(R.id.dialog_premium_description).text.toString())
        dialog.findViewById<View>(R.id.dialog_premium_close).performClick()
        assertFalse(dialog.isShowing)
        activity.showPremiumUpgradeDialog("Unlock the coach")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_premium_cta).performClick()
        TestEnv.idle()
        assertEquals(R.id.nav_index_shop, destination(activity))
        assertEquals(activity.getString(R.string.shop_buy_premium_title), activity.text(R.id.shop_premium_title))
        // The monthly and yearly buttons show the prices the billing client reports, placed in the
        // month and year price strings.
        assertEquals(activity.getString(R.string.subscription_price_month, "3,99 USD"), activity.text(R.id.shop_premium_btn_monthly))
        assertEquals(activity.getString(R.string.subscription_price_year, "34,99 USD"), activity.text(R.id.shop_premium_btn_yearly))

        // The monthly purchase fails here: the generic error toast shows and subscriptionStatus
        // stays NO_PURCHASE.
        activity.findViewById<Button>(R.id.shop_premium_btn_monthly).performClick()
        TestEnv.idle()
        assertEquals(activity.getString(R.string.shop_buy_error_generic), TestEnv.lastToast())
        assertEquals("NO_PURCHASE", TestEnv.userData(uid)!!["subscriptionStatus"])
    }

    @Test
    fun stillRunningCancelledSubscriptionShowsThePremiumViewLeadingToRoutines() {
        // CANCELED with an expiry one day ahead (86,400,000 ms) still counts as premium. The shop
        // shows the account title and hides the buy button, and its habits button leads to
        // routines.
        val activity = home { User(it, "Ana", "ana@example.com", "", "", false, true, migrated = true, termsAgreed = true).apply {
            subscriptionStatus = "CANCELED"
            subscriptionExpire = System.currentTimeMillis() + 86_400_000L
        } }
        activity.findViewById<View>(R.id.item_user_card_premium).performClick()
        TestEnv.idle()
        assertEquals(activity.getString(R.string.shop_premium_account_title), activity.text(R.id.shop_premium_title))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.shop_premium_btn_monthly).visibility)
        activity.findViewById<View>(R.id.shop_premium_btn_check_habits).performClick()
        TestEnv.idle()
        assertEquals(R.id.nav_index_routines, destination(activity))
    }

    @Test
    fun paidPurchaseMarksTheSubscriptionActiveAndItsValidationIsRefused() {
        var bought: Purchase? = null
        // For any product bought, the responder returns a purchase in purchased state and keeps it
        // in bought for the validation step.
        BillingClient.purchaseResponder = BillingClient.PurchaseResponder { sku ->
            Purchase("""{"productId":"${sku.sku}","purchaseToken":"token-1","packageName":"ro.lorlazo.lifecoach","purchaseState":1}""", "")
                .also { bought = it }
        }
        val activity = home()
        activity.findViewById<View>(R.id.item_user_card_premium).performClick()
        TestEnv.idle()
        activity.findViewById<Button>(R.id.shop_premium_btn_yearly).performClick()
        // Buying yearly makes the user document ACTIVE with the yearly product id, then the
        // success toast and the account title follow.
        TestEnv.waitUntil { TestEnv.userData(uid)!!["subscriptionStatus"] == "ACTIVE" }
        assertEquals("habit.coach.premium.yearly", TestEnv.userData(uid)!!["subscription"])
        assertEquals(activity.getString(R.string.shop_buy_success), TestEnv.lastToast())
        assertEquals(activity.getString(R.string.shop_premium_account_title), activity.text(R.id.shop_premium_title))

        // The same request the purchase sent: the local server refuses it.
        var refusal: SKRequestError? = null
        // Re-sends the kept purchase for validation. Only a refusal is recorded, and its error id
        // must be -32000.
        SubscriptionValidationManager.validate(bought!!, uid, object : SubscriptionValidationManager.ValidationRequestListener {
            override fun onValidationResult(result: Boolean, error: SKRequestError?) {
                if (!result) refusal = error
            }
        })
        TestEnv.waitUntil { refusal != null }
        assertEquals(-32000, refusal!!.id)
    }
}
