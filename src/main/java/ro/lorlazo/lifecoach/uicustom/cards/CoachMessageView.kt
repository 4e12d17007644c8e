/*
 * Builds a coach card by inflating item_coach_card_index into itself and keeping references to its
 * root, message text, icon and call-to-action views. While the view is being constructed, it reads
 * the local user from UserManager. It replaces the icon with the coach image only when that image
 * URL is non-empty and the user is premium or has a custom coach. After construction, callers set
 * the message from a string or resource, set or hide the call-to-action button, and recolour the
 * card background.
 */
package ro.lorlazo.lifecoach.uicustom.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.managers.UserManager
import ro.lorlazo.swissknife.views.loadCircularImage
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.visible

class CoachMessageView(ctx: Context, attributes: AttributeSet) : ConstraintLayout(ctx, attributes) {

    private val mRoot: ConstraintLayout
    private val mCoachMessage: TextView
    private val mCoachIcon: ImageView
    private val mCoachCtaBtn: TextView

    init {
        View.inflate(ctx, R.layout.item_coach_card_index, this)

        mRoot = findViewById(R.id.card_tip_coach_root)
        mCoachMessage = findViewById(R.id.card_tip_coach_message)
        mCoachIcon = findViewById(R.id.card_tip_coach_icon)
        mCoachCtaBtn = findViewById(R.id.card_tip_coach_cta)

        val localUser = UserManager.getLocalUser()

        // The null check and non-empty URL check come first. The image only replaces the layout's
        // default icon for premium or custom-coach users, and R.drawable.ic_coach is passed as the
        // fallback image.
        if (localUser != null && localUser.coachImageUrl.isNotEmpty()) {
            if (localUser.isPremiumUser || localUser.customCoach) {
                mCoachIcon.loadCircularImage(localUser.coachImageUrl, R.drawable.ic_coach)
            }
        }
    }

    fun setCoachMessage(@StringRes coachMessageResId: Int) {
        mCoachMessage.setText(coachMessageResId)
    }

    fun setCoachMessage(message: String) {
        mCoachMessage.text = message
    }

    /**
     * The text, the listener and visible() are applied together, so a call-to-action that was
     * hidden with hideCta reappears already wired to the new listener.
     */
    fun setCoachCtaBtn(ctaText: String, ctaClickListener: View.OnClickListener) {
        mCoachCtaBtn.text = ctaText
        mCoachCtaBtn.setOnClickListener(ctaClickListener)
        mCoachCtaBtn.visible()
    }

    /**
     * This works like the String overload but takes the label from a string resource.
     */
    fun setCoachCtaBtn(@StringRes textResId: Int, ctaClickListener: View.OnClickListener) {
        mCoachCtaBtn.setText(textResId)
        mCoachCtaBtn.setOnClickListener(ctaClickListener)
        mCoachCtaBtn.visible()
    }

    /**
     * The colour is resolved from the resource id against this view's context, so colorResId must
     * be a colour resource and not an ARGB value.
     */
    fun setCardBackgroundColor(@ColorRes colorResId: Int) {
        mRoot.setBackgroundColor(ContextCompat.getColor(context, colorResId))
    }

    fun hideCta() {
        mCoachCtaBtn.gone()
    }

}
