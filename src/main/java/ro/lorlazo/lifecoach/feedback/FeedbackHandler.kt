package ro.lorlazo.lifecoach.feedback

import android.app.Dialog
import android.util.Patterns
import android.view.ViewGroup
import android.view.Window

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.FeedbackAnalytics
import ro.lorlazo.lifecoach.databinding.DialogFeedbackBinding

object FeedbackHandler {

    /**
     * Shows the feedback dialog. Send needs a message; the email is optional but must look like
     * an email when given. Cancel closes the dialog and sends nothing.
     */
    fun showSendFeedbackDialog(activity: MainActivity) {
        val binding = DialogFeedbackBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)

        FeedbackAnalytics.logScreen(FeedbackAnalytics.PAGE_DIALOG)

        binding.dialogFeedbackBtnSend.setOnClickListener {
            FeedbackAnalytics.logEvent(FeedbackAnalytics.EVENT_BTN_SEND)
            val message = binding.dialogFeedbackInputField.text?.toString()?.trim().orEmpty()
            val email = binding.dialogFeedbackEmailField.text?.toString()?.trim().orEmpty()

            binding.dialogFeedbackInputLayout.error = null
            binding.dialogFeedbackEmailLayout.error = null

            when {
                message.isEmpty() -> {
                    binding.dialogFeedbackInputLayout.error =
                        activity.getString(R.string.feedback_message_empty_error)
                }
                email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                    binding.dialogFeedbackEmailLayout.error =
                        activity.getString(R.string.auth_sign_up_error_mail_invalid)
                }
                else -> {
                    FeedbackRepository.sendFeedback(message, email)
                    FeedbackRepository.setFeedbackSent()
                    ApplicationClass.INSTANCE.showToastMessageResId(R.string.feedback_send_success)
                    dialog.dismiss()
                }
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
