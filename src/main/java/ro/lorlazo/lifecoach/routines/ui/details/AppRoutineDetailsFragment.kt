/*
 * Shows a coach routine's details. If the user may start the routine, it shows the action list and
 * a start button; otherwise it shows an action count and an upgrade prompt. Starting saves through
 * the view model, and this screen reacts to the shared save state. An open counter decides when to
 * preload an interstitial and when to show it on leaving.
 */
package ro.lorlazo.lifecoach.routines.ui.details

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import kotlinx.android.synthetic.main.app_routine_details_fragment.view.*

import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.routines.data.utils.RoutineViewModelProvider
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.loadCircularImage
import ro.lorlazo.swissknife.views.visible

class AppRoutineDetailsFragment : Fragment(R.layout.app_routine_details_fragment) {

    companion object {
        const val ARG_KEY_APP_ROUTINE_ID = "arg.key.app.routine.id"
    }

    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Built lazily with the routine id from the arguments; a missing id becomes an empty string.
     */
    private val viewModel: AppRoutineDetailsViewModel by viewModels {
        RoutineViewModelProvider.getAppRoutineDetailsViewModelFactory(
            arguments?.getString(ARG_KEY_APP_ROUTINE_ID) ?: ""
        )
    }
    private val mActionsAdapter = RoutineAppActionsAdapter()

    /**
     * Enabled from creation, so system back goes through handleBackPress while the callback is
     * registered.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribeObservers()

        requireView().routine_app_details_image.loadCircularImage(
            viewModel.routine.imageUrl,
            R.drawable.ic_goals_placeholder
        )
        requireView().routine_app_details_title.text = viewModel.routine.name
        requireView().routine_app_details_description.text = viewModel.routine.description
        requireView().routine_app_details_frequency.text = getString(viewModel.frequencyResId)

        // Free routines, owned ones and premium users get the full action list; everyone else gets
        // the paid layout.
        if (viewModel.isFree || viewModel.canStartRoutine()) {
            setupUiFree()
        } else {
            setupUiPaid()
        }

        requireView().routine_app_details_back.setOnClickListener {
            handleBackPress()
        }

        // Preload an interstitial once the user has opened enough routines
        if (!viewModel.isAdsFree) {
            // Example: counting from 0, the first two opens raise the count to 1 and 2. The third
            // open sees 2, raises it to 3 and loads an ad, which handleBackPress can then show.
            if (viewModel.routineOpens >= 2) {
                viewModel.increaseRoutineOpens()
                loadAd()
            } else {
                viewModel.increaseRoutineOpens()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered without a lifecycle owner, so onStop must remove it; otherwise a stopped
        // screen would keep catching back presses.
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)
    }

    override fun onStop() {
        super.onStop()
        backCallback.remove()
    }

    private fun subscribeObservers() {
        viewModel.startRoutineLoadingState.observe(viewLifecycleOwner) {
            when (it) {
                is LoadingState.InProgress -> MainActivity.INSTANCE?.showLoading()
                is LoadingState.Success -> {
                    // Resets the repository's shared save state first. It then pops this screen
                    // and opens the saved routine's details under the same id, so back from there
                    // does not return here.
                    viewModel.setStarted()
                    MainActivity.INSTANCE?.hideLoading()

                    findNavController().navigateUp()
                    findNavController().navigate(
                        R.id.routineDetailsFragment,
                        bundleOf(RoutineDetailsFragment.ARG_KEY_ROUTINE_ID to viewModel.routineId)
                    )
                }
                is LoadingState.Error -> {
                    MainActivity.INSTANCE?.hideLoading()
                    MainActivity.INSTANCE?.handleException(it.exception)
                }
                else -> {
                }
            }
        }
    }

    private fun setupUiFree() {
        requireView().routine_app_details_card_actions.gone()
        requireView().routine_app_details_action_list.visible()

        requireView().routine_app_details_action_list.adapter = mActionsAdapter
        mActionsAdapter.updateItems(viewModel.actions)

        requireView().routine_app_details_btn.setOnClickListener {
            viewModel.start()
        }
    }

    private fun setupUiPaid() {
        requireView().routine_app_details_action_list.gone()
        requireView().routine_app_details_card_actions.visible()
        // Paid routines reveal only how many actions they have, not the actions themselves.
        requireView().routine_app_details_actions.text =
            getString(R.string.routine_app_actions_count, viewModel.actions.size)

        requireView().routine_app_details_btn.text = getString(R.string.shop_buy_routine_cta)
        requireView().routine_app_details_btn.setOnClickListener {
            // The button opens the premium upgrade dialog instead of starting the routine.
            MainActivity.INSTANCE?.showPremiumUpgradeDialog(getString(R.string.shop_upgrade_unlock_routine))
        }
    }

    private fun handleBackPress() {
        // Show the preloaded interstitial on leaving, then start counting again
        if (!viewModel.isAdsFree && viewModel.routineOpens >= 3 && mInterstitialAd?.isLoaded == true) {
            // Navigates away before resetting the counter and showing the ad. Without a loaded ad
            // the counter is left as is, so the next open loads a fresh ad.
            findNavController().navigateUp()
            viewModel.resetRoutineOpens()
            mInterstitialAd?.show()
        } else {
            findNavController().navigateUp()
        }
    }

    private fun loadAd() {
        // Each call replaces any previous interstitial with a new one bound to the host activity
        // and starts loading it.
        mInterstitialAd = InterstitialAd(requireActivity())
        mInterstitialAd?.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd?.loadAd(AdRequest.Builder().build())
    }
}
