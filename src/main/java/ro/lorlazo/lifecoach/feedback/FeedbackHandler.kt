/*
 * Builds a title-less Dialog around DialogFeedbackBinding and logs the dialog screen. Send trims
 * both fields, refuses an empty message with an error on its layout, and otherwise calls
 * FeedbackRepository.sendFeedback and then setFeedbackSent before dismissing; Cancel only logs and
 * dismisses. Each call inflates a new binding and dialog, and its listeners capture those.
 */
package ro.lorlazo.lifecoach.feedback

import android.app.Dialog
import android.view.ViewGroup
import android.view.Window

import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.FeedbackAnalytics
import ro.lorlazo.lifecoach.databinding.DialogFeedbackBinding

object FeedbackHandler {

    /**
     * Shows the feedback dialog. Send needs a message; the email is optional. Cancel closes the
     * dialog and sends nothing.
     */
    fun showSendFeedbackDialog(activity: MainActivity) {
        val binding = DialogFeedbackBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)

        FeedbackAnalytics.logScreen(FeedbackAnalytics.PAGE_DIALOG)

        binding.dialogFeedbackBtnSend.setOnClickListener {
            FeedbackAnalytics.logEvent(FeedbackAnalytics.EVENT_BTN_SEND)
            // trim() makes a message of only spaces count as empty; a null text becomes an empty
            // string through orEmpty.
            val message = binding.dialogFeedbackInputField.text?.toString()?.trim().orEmpty()
            val email = binding.dialogFeedbackEmailField.text?.toString()?.trim().orEmpty()

            if (message.isEmpty()) {
                // The dialog stays open; nothing here clears this error, so it remains until Send
                // succeeds and the dialog closes.
                binding.dialogFeedbackInputLayout.error =
                    activity.getString(R.string.feedback_message_empty_error)
            } else {
                FeedbackRepository.sendFeedback(message, email)
                FeedbackRepository.setFeedbackSent()
                dialog.dismiss()
            }
        }

        binding.dialogFeedbackBtnCancel.setOnClickListener {
            FeedbackAnalytics.logEvent(FeedbackAnalytics.EVENT_BTN_CANCEL)
            dialog.dismiss()
        }

        dialog.show()
        // Full screen width; the height follows the content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
