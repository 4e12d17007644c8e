/*
 * Home screen card that opens the system share sheet with the app link when tapped. It also logs
 * an analytics event when the card becomes fully visible during scrolling. Visibility is checked
 * against scroll signals from the activity-shared cards view model, and mIsVisible remembers the
 * last result so only changes are acted on.
 */
package ro.lorlazo.lifecoach.index.cards

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.CommonAnalytics
import ro.lorlazo.lifecoach.core.utils.ViewUtils

class AppShareCardFragment : CardFragment(R.layout.fragment_app_share_card) {
    var mIsVisible: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // manage the shared link clicks
        requireView().findViewById<CardView>(R.id.card_app_share_root).setOnClickListener {
            ViewUtils.shareLink(
                    requireActivity(),
                    getString(R.string.card_app_share_link),
                    getString(R.string.card_app_share_title_choose)
            )
        }

        // get notified of scrolling events and decide if the card is visible
        cardsSharedViewModel.getScrollChanged().observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer

            // getGlobalVisibleRect writes the card's on-screen area into the received Rect and
            // returns false if none is shown; requiring that area's height to equal the card
            // height counts only a fully shown card.
            val isVisible =
                    requireView().findViewById<CardView>(R.id.card_app_share_root)
                        .getGlobalVisibleRect(it) &&
                    requireView().findViewById<CardView>(R.id.card_app_share_root).height ==
                        it.height()
            // Acting only on changes logs the event once each time the card scrolls fully into
            // view, not on every scroll step.
            if (isVisible != mIsVisible) {
                mIsVisible = isVisible
                if (isVisible) { // log if visible
                    CommonAnalytics.logEvent(CommonAnalytics.EVENT_APP_SHARE_VISIBLE)
                }
            }
        })
    }
}
