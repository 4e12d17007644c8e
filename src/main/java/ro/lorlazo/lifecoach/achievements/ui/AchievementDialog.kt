/*
 * Shows a dialog with one achievement's name, icon and description, and a single button that
 * closes it. After closing, the button may start the in-app review flow. It does so only when the
 * app is not yet marked as rated and AppReviewHandler reports its flow ready.
 */
package ro.lorlazo.lifecoach.achievements.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.achievements.Achievement
import ro.lorlazo.lifecoach.feedback.AppReviewHandler
import ro.lorlazo.lifecoach.feedback.FeedbackRepository

class AchievementDialog(private val activity: Activity, val achievement: Achievement) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews, because its findViewById lookups would
        // otherwise find no views.
        setContentView(R.layout.dialog_achievement)
        setupViews()
    }

    private fun setupViews() {
        val dialogAcTitle = findViewById<TextView>(R.id.dialog_ac_title)
        val dialogAcIcon = findViewById<ImageView>(R.id.dialog_ac_icon)
        val dialogAcDescription = findViewById<TextView>(R.id.dialog_ac_description)
        val dialogAcBtn = findViewById<TextView>(R.id.dialog_ac_btn)

        dialogAcTitle.setText(achievement.nameResId)
        dialogAcIcon.setImageResource(achievement.iconResId)
        dialogAcDescription.setText(achievement.description)

        dialogAcBtn.setOnClickListener {
            dismiss()
            // The rating check runs on each button press, so a rating recorded in the meantime
            // stops the flow from opening.
            if (shouldAskForRate()) {
                startRateFlow()
            }
        }
    }

    private fun shouldAskForRate(): Boolean {
        return !FeedbackRepository.isRatedOnGoogle() && AppReviewHandler.isFlowReady()
    }

    private fun startRateFlow() {
        // The review flow is launched on the activity passed to the constructor, not on the
        // dialog.
        AppReviewHandler.launchReviewFlow(activity)
    }
}
