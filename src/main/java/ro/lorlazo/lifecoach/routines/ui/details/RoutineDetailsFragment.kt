/*
 * Shows one routine's details: its image, title, description and frequency, a checklist of actions
 * the user can tick, and, for repeating routines, a history list and a complete or restart button.
 * The view model is built from the routine id passed in the fragment arguments, and setupUi fills
 * the views from it once the view exists. Each checklist tap flips an action in place and asks the
 * view model to save; the save observer then either refreshes the first history row or undoes the
 * flip. Deleting goes through a confirmation dialog and a delete observer that leaves the screen
 * on success. Both the system back press and the back icon go through handleBackPress, which may
 * first show an interstitial ad loaded in onViewCreated or a rating flow.
 */
package ro.lorlazo.lifecoach.routines.ui.details

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import ro.lorlazo.lifecoach.ApplicationClass
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.core.data.UserException
import ro.lorlazo.lifecoach.core.viewmodels.ViewModelFactories
import ro.lorlazo.lifecoach.feedback.AppReviewHandler
import ro.lorlazo.lifecoach.feedback.FeedbackRepository
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.routines.ui.edit.RoutineEditFragment
import ro.lorlazo.swissknife.list.SKRecyclerItemClickListener
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.loadCircularImage
import ro.lorlazo.swissknife.views.visible

import timber.log.Timber

class RoutineDetailsFragment : Fragment(R.layout.routine_details_fragment) {

    /**
     * A missing routine id argument reaches the factory as an empty string through orEmpty, not as
     * null.
     */
    private val viewModel by viewModels<RoutineDetailsViewModel> {
        ViewModelFactories.RoutineDetailsViewModelFactory(
            arguments?.getString(ARG_KEY_ROUTINE_ID).orEmpty()
        )
    }

    private var mInterstitialAd: InterstitialAd? = null

    /**
     * These three flags tie an asynchronous save result back to the user action that caused it: a
     * checklist tap or a complete request.
     */
    private var mIsCheckedChanged = false
    private var mIsCompleteRequest = false
    /**
     * Holds only the most recent tapped position, which is the one the error path reverts.
     */
    private var mLastChangedPosition = 0

    /**
     * The adapter reports the tapped position as Any, so anything other than an Int is ignored.
     * The status is flipped before the save runs, so the list updates at once and the error path
     * can undo it.
     */
    private val mActionsItemClickListener = object : SKRecyclerItemClickListener {
        override fun onItemClick(data: Any) {
            if (data is Int) {
                if (viewModel.routine.frequency == Routine.ONE_TIME) {
                    viewModel.actions[data].let { it.status = !it.status }
                } else {
                    viewModel.actions[data].let { it.status = !it.status }
                }
                mActionsAdapter.notifyItemChanged(data)
                mLastChangedPosition = data
                mIsCheckedChanged = true

                viewModel.updateRoutine()
            }

        }
    }
    /**
     * The listener mentions this adapter only inside onItemClick, which runs after construction,
     * so the field is set by the time it is used.
     */
    private val mActionsAdapter: RoutineActionsAdapter = RoutineActionsAdapter(mActionsItemClickListener)

    private val mHistoryAdapter = RoutineHistoryAdapter()

    private val mSaveLoadingListener = Observer<LoadingState> {
        when (it) {
            is LoadingState.InProgress -> {
                MainActivity.INSTANCE?.showLoading()
            }
            is LoadingState.Success -> {
                MainActivity.INSTANCE?.hideLoading()
                if (mIsCheckedChanged) {
                    mIsCheckedChanged = false
                    // A successful toggle changes the saved routine, so the first history row is
                    // redrawn to match it.
                    mHistoryAdapter.notifyItemChanged(0)
                }
                if (mIsCompleteRequest) {
                    setupCompleteButton()
                }
                // LiveData hands its latest value to any new observer, for example after the view
                // is recreated, so a finished state left in place would be handled again.
                viewModel.resetSaveLoadState()
            }
            is LoadingState.Error -> {
                MainActivity.INSTANCE?.hideLoading()
                MainActivity.INSTANCE?.handleException(it.exception)
                if (mIsCheckedChanged) {
                    mIsCheckedChanged = false
                    // Flipping the same action a second time restores the status it had before the
                    // failed save.
                    viewModel.actions[mLastChangedPosition].let { action ->
                        action.status = !action.status
                    }
                    mActionsAdapter.notifyItemChanged(mLastChangedPosition)
                }
                if (mIsCompleteRequest) {
                    mIsCompleteRequest = false
                }
                viewModel.resetSaveLoadState()
            }
            else -> {
            }
        }
    }

    /**
     * On success the user gets a toast naming the routine's frequency and the screen is left. A
     * UserException goes to the activity's own handler, and any other error gets a generic failure
     * toast.
     */
    private val mDeleteLoadStateObserver = Observer<LoadingState> {
        when (it) {
            is LoadingState.InProgress -> {
                MainActivity.INSTANCE?.showLoading()
            }
            is LoadingState.Success -> {
                MainActivity.INSTANCE?.hideLoading()
                ApplicationClass.INSTANCE.showToastMessage(
                    getString(
                        R.string.routine_delete_success_message,
                        getString(viewModel.frequencyResId)
                    )
                )
                findNavController().navigateUp()
            }
            is LoadingState.Error -> {
                MainActivity.INSTANCE?.hideLoading()
                if (it.exception is UserException) {
                    MainActivity.INSTANCE?.handleException(it.exception)
                } else {
                    ApplicationClass.INSTANCE.showToastMessage(
                        getString(
                            R.string.routine_delete_fail_message,
                            getString(viewModel.frequencyResId)
                        )
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * The callback is enabled from the start, but it only receives back presses between onStart
     * and onStop.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    /**
     * The layout is already inflated by the Fragment constructor's layout id, so this only defers
     * to the superclass.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refreshes before setupUi, which reads routine and actions straight from the view model.
        viewModel.refreshRoutine()
        setupUi()
        subscribeObservers()
        // The ad counter moves on every open of a routine without ads-free status. While
        // getRoutineOpens returns 0 or 1, only the counter changes. From 2 on, an ad is also
        // loaded, so that, if increaseRoutineOpens adds one, handleBackPress sees at least 3 and
        // can show it.
        val adsTriggered = if (!viewModel.isAdsFree) {
            if (viewModel.getRoutineOpens() >= 2) {
                viewModel.increaseRoutineOpens()
                loadAd()
                true
            } else {
                viewModel.increaseRoutineOpens()
                false
            }
        } else {
            false
        }
        //Rate the app if user has seen more than 2 habits
        if (!adsTriggered) {
            // A review is requested only on opens that did not load an ad, and it uses its own
            // counter.
            if (viewModel.incrementRoutinesOpen() >= FeedbackRepository.TRIGGER_ROUTINE_OPENS) {
                AppReviewHandler.requestReviewFlow()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        addBackCallback()
    }

    override fun onStop() {
        super.onStop()
        removeBackCallback()
    }

    /**
     * Registered with the fragment as lifecycle owner, so a back press on this screen reaches
     * handleBackPress instead of the default navigation.
     */
    private fun addBackCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)
    }

    private fun removeBackCallback() {
        backCallback.remove()
    }

    private fun setupUi() {
        // Routines from the coach cannot be edited, so the edit button is hidden. Other routines
        // open the edit screen with this routine's id.
        if (viewModel.routine.fromCoach) {
            requireView().findViewById<ImageView>(R.id.routine_details_edit_btn).gone()
        } else {
            requireView().findViewById<ImageView>(R.id.routine_details_edit_btn).setOnClickListener {
                findNavController().navigate(R.id.routineEditFragment, Bundle().apply {
                    putString(
                        RoutineEditFragment.ARG_KEY_ROUTINE_ID,
                        viewModel.routine.routineId
                    )
                })
            }
        }
        requireView().findViewById<ImageView>(R.id.routine_details_back).setOnClickListener {
            handleBackPress()
        }
        requireView().findViewById<ImageView>(R.id.routine_details_delete_btn).setOnClickListener {
            delete()
        }
        requireView().findViewById<ImageView>(R.id.routine_details_image).loadCircularImage(
            viewModel.routine.imageUrl,
            R.drawable.ic_goals_placeholder
        )
        requireView().findViewById<TextView>(R.id.routine_details_title).text =
            viewModel.routine.title
        requireView().findViewById<TextView>(R.id.routine_details_description).text =
            viewModel.routine.description
        requireView().findViewById<TextView>(R.id.routine_details_frequency).text =
            getString(viewModel.frequencyResId)
        requireView().findViewById<RecyclerView>(R.id.routine_details_action_list).run {
            adapter = mActionsAdapter
        }
        Timber.d("DebugTest Current day actions:" + viewModel.actions)
        mActionsAdapter.updateItems(viewModel.actions)
        // Only repeating routines get the history list and the complete button. For any other
        // routine, these views keep whatever visibility the layout gives them.
        if (viewModel.routine.isRepeating()) {
            requireView().findViewById<TextView>(R.id.routine_details_history_subtitle).visible()
            requireView().findViewById<RecyclerView>(R.id.routine_details_history_list).visible()
            requireView().findViewById<Button>(R.id.routine_details_btnComplete).visible()
            setupCompleteButton()
            requireView().findViewById<Button>(R.id.routine_details_btnComplete).setOnClickListener {
                // The flag marks the coming save as a completion, so that on success the save
                // observer relabels the button.
                mIsCompleteRequest = true
                viewModel.complete()
            }
            requireView().findViewById<RecyclerView>(R.id.routine_details_history_list).run {
                adapter = mHistoryAdapter
            }
            Timber.d("DebugTest Routine days:" + viewModel.routine.days)
            mHistoryAdapter.updateItems(viewModel.routine.days)
        }
    }

    private fun subscribeObservers() {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed,
        // not when the fragment is.
        viewModel.routineSaveLoadState.observe(viewLifecycleOwner, mSaveLoadingListener)
        viewModel.deleteLoadState.observe(viewLifecycleOwner, mDeleteLoadStateObserver)
    }

    /**
     * A routine already marked done offers to restart; otherwise the button offers to mark it
     * complete.
     */
    private fun setupCompleteButton() {
        requireView().findViewById<Button>(R.id.routine_details_btnComplete).text =
            if (viewModel.routine.isDone) {
                getString(R.string.habit_view_restart)
            } else {
                getString(R.string.habit_view_mark_complete)
            }
    }

    private fun delete() {
        // Only the positive button deletes. The result arrives through deleteLoadState, not
        // through this dialog.
        val alertDialog = AlertDialog.Builder(requireActivity())
            .setMessage("Are you sure you want to delete this ${getString(viewModel.frequencyResId)}?")
            .setPositiveButton(R.string.yes) { _, _ ->
                viewModel.delete()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
            }
            .create()
        alertDialog.show()
        // The buttons are looked up after show, because an AlertDialog may not have built them
        // before that.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.btn_stroke_color))
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.btn_stroke_color))
    }

    private fun handleBackPress() {
        // An ad is shown only if it finished loading. Otherwise the normal exit below runs.
        // Navigation happens before show, so the ad appears over the previous screen, and
        // resetting the counter means the next opens start counting again.
        if (!viewModel.isAdsFree && viewModel.getRoutineOpens() >= 3 && mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
            viewModel.resetRoutineOpens()
            findNavController().navigateUp()
            mInterstitialAd?.show()
        } else {
            // The rating flow returns its own LiveData. The screen is left only when it emits
            // true; any other value keeps the user here.
            if (viewModel.shouldRate()) {
                viewModel.rate(requireActivity()).observe(viewLifecycleOwner, Observer {
                    if (it == true) {
                        findNavController().navigateUp()
                    }
                })
            } else {
                // Exit normally
                findNavController().navigateUp()
            }
        }
    }

    private fun loadAd() {
        // A fresh ad object is made on each qualifying open, replacing any earlier one that was
        // never shown.
        mInterstitialAd = InterstitialAd(requireActivity())
        mInterstitialAd?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd?.loadAd(AdRequest.Builder().build())
    }

    companion object {
        /**
         * Key under which the routine id is read from the arguments to build the view model.
         */
        const val ARG_KEY_ROUTINE_ID = "arg.key.routine.id"
    }
}
