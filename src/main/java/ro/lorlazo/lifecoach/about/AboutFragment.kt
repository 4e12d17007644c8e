/*
 * Builds the About screen: once the activity is created it logs a page view, then fills each row
 * of the inflated layout through setAboutItem with an icon, a title and a click listener. Each
 * listener logs an analytics event and, where a host is available, opens feedback, sharing, the
 * privacy link or the ads consent check. The ads consent row is shown and wired only when the view
 * model reports that the local user is not ads-free.
 */
package ro.lorlazo.lifecoach.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.ads.ConsentManager
import ro.lorlazo.lifecoach.analytics.AboutAnalytics
import ro.lorlazo.lifecoach.core.utils.ViewUtils
import ro.lorlazo.lifecoach.feedback.FeedbackHandler
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.visible

class AboutFragment : Fragment() {

    private val viewModel: AboutViewModel by viewModels()

    /**
     * Uses the static MainActivity.INSTANCE rather than this fragment's activity; when it is null
     * the event is still logged but no dialog opens.
     */
    private val mFeedbackClickListener = View.OnClickListener {
        AboutAnalytics.logEvent(AboutAnalytics.EVENT_FEEDBACK)
        MainActivity.INSTANCE?.let {
            FeedbackHandler.showSendFeedbackDialog(it)
        }
    }

    private val mShareClickListener = View.OnClickListener {
        AboutAnalytics.logEvent(AboutAnalytics.EVENT_SHARE)
        // activity is null once the fragment is detached, so a click then only logs the event.
        activity?.let {
            ViewUtils.shareLink(it, getString(R.string.app_share_link), getString(R.string.card_app_share_title_choose))
        }
    }

    private val mPrivacyClickListener = View.OnClickListener {
        AboutAnalytics.logEvent(AboutAnalytics.EVENT_PRIVACY)
        activity?.let {
            ViewUtils.openLink(it, getString(R.string.app_privacy_link))
        }
    }

    private val mVersionClickListener = View.OnClickListener {
        AboutAnalytics.logEvent(AboutAnalytics.EVENT_VERSION)
    }

    /**
     * Unlike the other listeners this one logs no event, and requireActivity throws if the
     * fragment is detached when the row is clicked.
     */
    private val mAdsConsentClickListener = View.OnClickListener {
        ConsentManager.getInstance(requireActivity()).checkConsent(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.about_fragment, container, false)

    /**
     * Rows are wired here, after onCreateView has returned the layout, because requireView throws
     * before a view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        AboutAnalytics.logAboutPage()

        setAboutItem(
            requireView().findViewById(R.id.about_item_feedback),
            R.drawable.ic_feedback_black_24dp,
            getString(R.string.about_item_title_feedback),
            mFeedbackClickListener
        )

        setAboutItem(
            requireView().findViewById(R.id.about_item_share),
            R.drawable.ic_share_black_24dp,
            getString(R.string.about_item_title_share),
            mShareClickListener
        )

        setAboutItem(
            requireView().findViewById(R.id.about_item_privacy),
            R.drawable.ic_lock_black_24dp,
            getString(R.string.about_item_title_privacy),
            mPrivacyClickListener
        )

        setAboutItem(
            requireView().findViewById(R.id.about_item_app_version),
            R.drawable.ic_app_version_24dp,
            getAppVersion(),
            mVersionClickListener
        )

        // The ads consent entry is only relevant for users who still see ads
        if (viewModel.isAdsFree()) {
            requireView().findViewById<View>(R.id.about_item_ads_consent).gone()
        } else {
            requireView().findViewById<View>(R.id.about_item_ads_consent).visible()
            setAboutItem(
                requireView().findViewById(R.id.about_item_ads_consent),
                R.drawable.ic_baseline_featured_video_24,
                getString(R.string.about_item_ads_consent),
                mAdsConsentClickListener
            )
        }
    }

    /**
     * rootView must be a row layout containing the icon, title and divider ids, or findViewById
     * returns null and the calls below throw. No caller passes showDivider, so every divider stays
     * visible.
     */
    private fun setAboutItem(
        rootView: View,
        @DrawableRes resIconId: Int,
        title: String,
        itemClickListener: View.OnClickListener? = null,
        showDivider: Boolean = true
    ) {

        val aboutItemIcon = rootView.findViewById<ImageView>(R.id.about_item_icon)
        val aboutItemTitle = rootView.findViewById<TextView>(R.id.about_item_title)
        val aboutItemDivider = rootView.findViewById<View>(R.id.about_item_divider)

        aboutItemIcon.setImageResource(resIconId)
        aboutItemTitle.text = title
        aboutItemDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
        // A null listener leaves any earlier click handler on the row untouched.
        itemClickListener?.let {
            rootView.setOnClickListener(it)
        }
    }

    /**
     * Formats the version from ViewUtils into the app-version string resource, which becomes the
     * version row's title.
     */
    private fun getAppVersion() = getString(
            R.string.about_item_title_app_version,
            ViewUtils.getAppVersion()
        )

}
