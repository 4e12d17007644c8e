/*
 * A card fragment that shows the more-apps list and hides its root view when the list is null or
 * empty. It observes the view model's LiveData and pushes each non-empty list into the adapter.
 * Tapped rows open their store URL. Shared scroll changes are used to log an analytics event each
 * time the card becomes fully visible. All observers are tied to viewLifecycleOwner, so they stop
 * when the view is destroyed.
 */
package ro.lorlazo.lifecoach.index.cards.moreapps

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.analytics.CommonAnalytics
import ro.lorlazo.lifecoach.index.cards.CardFragment
import ro.lorlazo.swissknife.apps.MoreApp
import ro.lorlazo.swissknife.list.SKRecyclerItemClickListener
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.openUrl
import ro.lorlazo.swissknife.views.visible

class MoreAppsCardFragment() : CardFragment(R.layout.more_apps_fragment) {

    private var mIsVisible = false

    /**
     * Built through AndroidViewModelFactory with the application instance and scoped to this
     * fragment.
     */
    private val viewModel: MoreAppsViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(ApplicationClass.INSTANCE)
    }

    private val mItemClickListener = object : SKRecyclerItemClickListener {
        override fun onItemClick(data: Any) {
            // The adapter sends the app's playStoreUrl as a String; any other payload is ignored.
            if (data is String) {
                Uri.parse(data).openUrl(requireActivity())
            }
        }
    }

    private val mAdapter = MoreAppsAdapter(mItemClickListener)

    private val mAppsObserver =
        Observer<List<MoreApp>> { t ->
            if(t != null && t.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.more_apps_card_root)
                    .visible()
                mAdapter.updateItems(t)
            } else {
                requireView().findViewById<LinearLayout>(R.id.more_apps_card_root).gone()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val moreAppsList = requireView().findViewById<RecyclerView>(R.id.more_apps_list)

        moreAppsList.adapter = mAdapter

        viewModel.moreApps.observe(
            this.viewLifecycleOwner,
            mAppsObserver
        )

        cardsSharedViewModel.getScrollChanged().observe(viewLifecycleOwner, Observer { rect: Rect? ->
            if(rect != null) {
                // getGlobalVisibleRect writes the on-screen part of the card into rect and returns
                // whether any of it is visible.
                var isVisible = requireView().findViewById<LinearLayout>(R.id.more_apps_card_root)
                    .getGlobalVisibleRect(rect)

                if (isVisible) {
                    // Only a fully shown card counts: a 300px-tall card with 120px on screen gives
                    // a rect height of 120, not 300, so it is treated as not visible.
                    isVisible =
                        requireView().findViewById<LinearLayout>(R.id.more_apps_card_root).height ==
                                rect.height()
                }

                // The event is logged only on the change from hidden to fully visible, so repeated
                // scroll updates do not repeat it, but leaving and coming back logs it again.
                if (isVisible != mIsVisible) {
                    mIsVisible = isVisible
                    if (mIsVisible) {
                        CommonAnalytics.logEvent(CommonAnalytics.EVENT_MORE_APPS_VISIBLE)
                    }
                }
            }
        })
    }
}
