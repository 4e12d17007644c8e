package ro.lorlazo.lifecoach.legal

import android.app.Activity
import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.ads.ConsentManager
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.lifecoach.core.utils.ViewUtils

/**
 * Legal utility functions for the LifeCoach app.
 * This object contains helper methods for legal functionalities
 * shared across different parts of the app.
 */
object LegalUtils {

    /**
     * Sets up the privacy policy TextView with clickable text.
     * 
     * @param activity The activity context
     * @param tv The TextView to set up
     * @param description The text containing the privacy policy placeholder
     */
    fun setupPrivacyPolicyText(activity: Activity, tv: TextView, description: String) {
        // Get the text from string resource
        val textToReplace = activity.getString(R.string.privacy_policy)
        // The description must contain "@". Text before the first "@" is unchanged by the replace,
        // so this index is also where the inserted text starts. With no "@" the index is -1 and
        // setSpan throws. Only the first "@" is linked, though every "@" is replaced.
        val placeholderIndex = description.indexOf("@", 0, false)

        // Create a SpannableString and set the span
        val spannableString = SpannableString(description.replace("@", textToReplace))

        // Clickable span that opens the privacy policy link
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ViewUtils.openLink(activity, activity.getString(R.string.app_privacy_link))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.linkColor = ContextCompat.getColor(activity, R.color.link_color)
                ds.isUnderlineText = true
            }
        }
        // Example: "Read @ now" with "Privacy Policy" gives index 5 and a span of 5..19.
        spannableString.setSpan(clickableSpan, placeholderIndex, placeholderIndex + textToReplace.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Set TextView content and enable click handling
        tv.text = spannableString
        // Without this movement method, taps never reach the ClickableSpan.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows a privacy policy popup dialog with agree/disagree options.
     * 
     * @param activity The activity context
     */
    fun showPrivacyPolicyPopupDialog(activity: Activity) {
        val dialogPrivacyPopup = Dialog(activity)
        dialogPrivacyPopup.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogPrivacyPopup.setContentView(R.layout.dialog_privacy_policy_popup)
        // Back and outside taps do not close the dialog, so the user must agree or decline.
        dialogPrivacyPopup.setCancelable(false)

        // Initialize Views
        val tvPrivacyDescription: TextView = dialogPrivacyPopup.findViewById(R.id.dialog_privacy_popup_description)
        val btnAgree: TextView = dialogPrivacyPopup.findViewById(R.id.dialog_privacy_popup_btn_agree)
        val btnDecline: TextView = dialogPrivacyPopup.findViewById(R.id.dialog_privacy_popup_btn_dont_agree)

        // Setup interactive privacy policy text
        setupPrivacyPolicyText(activity, tvPrivacyDescription, activity.getString(R.string.privacy_policy_dialog_description))

        btnAgree.setOnClickListener {
            val user = UserManager.getLocalUser()

            // With no local user, agreement is not stored, but consent is still checked and the
            // dialog closes.
            user?.termsAgreed = true
            user?.update()

            ConsentManager.getInstance(activity).checkConsent(false)
            dialogPrivacyPopup.dismiss()
        }

        btnDecline.setOnClickListener {
            dialogPrivacyPopup.dismiss()
            // Declining closes the whole activity, not just the dialog.
            activity.finish()
        }

        dialogPrivacyPopup.show()
        // Full screen width; the height follows the content.
        dialogPrivacyPopup.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
