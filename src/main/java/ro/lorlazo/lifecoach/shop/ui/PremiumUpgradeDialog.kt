/*
 * Shows a modal that prompts the user to go premium, and logs analytics for its display and for
 * each button. The close icon only dismisses the dialog. The call-to-action dismisses it and, when
 * the host is MainActivity, also navigates to the shop screen. show(message) fills in the
 * description text before displaying the dialog.
 */
package ro.lorlazo.lifecoach.shop.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.findNavController

import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.ShopAnalytics

class PremiumUpgradeDialog(private val activity: Activity): Dialog(activity) {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_premium_upgrade)
		ShopAnalytics.logScreen(ShopAnalytics.PAGE_PREMIUM_DIALOG)

		findViewById<ImageView>(R.id.dialog_premium_close).setOnClickListener {
			ShopAnalytics.logEvent(ShopAnalytics.EVENT_PREMIUM_DIALOG_X)
			dismiss()
		}
		findViewById<TextView>(R.id.dialog_premium_cta).setOnClickListener {
			ShopAnalytics.logEvent(ShopAnalytics.EVENT_PREMIUM_DIALOG_OPEN)
			dismiss()
			if (activity is MainActivity) {
				activity.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_index_shop)
			}
		}
	}

	fun show(message: String) {
		findViewById<TextView>(R.id.dialog_premium_description).text = message
		show()
		// Stretches the window to full width while keeping its height fitted to the content.
		window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
	}
}
