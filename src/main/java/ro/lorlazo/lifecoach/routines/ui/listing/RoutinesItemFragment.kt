/*
 * Shows one tab of a routines list, picked by an integer type in the arguments: in-progress
 * routines, completed routines, or routines offered by the app coach. The type is read in
 * onViewCreated before setupList and subscribeObservers, because both branch on it. In-progress
 * and completed lists are read synchronously from RoutinesItemViewModel and rebuilt whenever the
 * activity-scoped RoutineSharedViewModel reports dataLoadEnded as true. The app-coach list comes
 * from a mapped LiveData plus a load-state LiveData that drives the refresh spinner. Row clicks
 * pass a routine id string to one of two detail screens, and the activity's floating button opens
 * either the create screen or the premium dialog.
 */
package ro.lorlazo.lifecoach.routines.ui.listing

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.AppRateEvent
import ro.lorlazo.lifecoach.core.data.LoadingState
import ro.lorlazo.lifecoach.routines.data.Routine
import ro.lorlazo.lifecoach.routines.ui.details.AppRoutineDetailsFragment
import ro.lorlazo.lifecoach.routines.ui.details.RoutineDetailsFragment
import ro.lorlazo.swissknife.list.SKRecyclerItemClickListener
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.visible

class RoutinesItemFragment : Fragment(R.layout.routines_item_fragment) {

    companion object {
        /**
         * The type constants are stored under this key, and any other value falls into the else
         * branches of getRoutines and getEmptyStateTextResId.
         */
        const val ARG_KEY_ROUTINE_TYPE = "arg.key.life.coach.routines.type"
        const val TYPE_ROUTINE_IN_PROGRESS = 1
        const val TYPE_ROUTINE_COMPLETED = 2
        const val TYPE_ROUTINE_APP = 3
    }

    private val viewModel: RoutinesItemViewModel by viewModels()
    /**
     * Activity-scoped, so every tab shares the same dataLoadEnded, forcedLoading and
     * canAddRoutines state.
     */
    private val mSharedViewModel: RoutineSharedViewModel by activityViewModels()
    // One observed instance, so getRoutines() reads the catalogue it holds.
    private val mRoutinesFromCoachLD by lazy { viewModel.getRoutinesFromCoachLD() }

    /**
     * Read at click and refresh time, so it must be set before the user can interact.
     */
    private var type: Int = TYPE_ROUTINE_APP

    private val mRoutineItemClickListener = object : SKRecyclerItemClickListener {
        override fun onItemClick(data: Any) {
            // Payloads that are not a String are ignored; app routines open the app details screen
            // and every other type opens the user's own routine details.
            if (data is String) {
                if (type == TYPE_ROUTINE_APP)
                    findNavController().navigate(
                        R.id.appRoutineDetailsFragment,
                        bundleOf(
                            AppRoutineDetailsFragment.ARG_KEY_APP_ROUTINE_ID to data
                        )
                    )
                else
                    findNavController().navigate(
                        R.id.routineDetailsFragment,
                        bundleOf(
                            RoutineDetailsFragment.ARG_KEY_ROUTINE_ID to data
                        )
                    )
            }
        }
    }

    /**
     * Built once per fragment instance, so it outlives view recreation and is reattached to each
     * new RecyclerView.
     */
    internal val mAdapter: RoutinesListAdapter = RoutinesListAdapter(mRoutineItemClickListener)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is reassigned on every view creation, so whichever tab created its view
        // last handles the button.
        MainActivity.INSTANCE?.getFabButton()?.setOnClickListener {
            if (mSharedViewModel.canAddRoutines()) {
                try {
                    findNavController().navigate(R.id.routineEditFragment)
                } catch (e: IllegalStateException) {
                    FirebaseCrashlytics.getInstance().log("Error opening routine create fragment")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                showUnlimitedRoutinesBuyDialog()
            }
        }

        val recyclerView: RecyclerView = requireView().findViewById(R.id.routines_list)
        recyclerView.adapter = mAdapter

        // getInt returns 0 when the bundle lacks the key, and 0 matches no constant, so such a tab
        // behaves as non-app for clicks and refresh but uses the else branches elsewhere.
        type = arguments?.getInt(ARG_KEY_ROUTINE_TYPE) ?: TYPE_ROUTINE_APP

        // For the app type the mapped LiveData holds no value until it is observed, so this first
        // pass shows the empty state and the observer below replaces it.
        setupList()

        subscribeObservers()

        requireView().findViewById<SwipeRefreshLayout>(R.id.routines_swipe_refresh)
            .setOnRefreshListener {
                // The app tab refetches through the repository; other tabs set forcedLoading, and
                // their spinner is cleared only when dataLoadEnded later turns true.
                if (type == TYPE_ROUTINE_APP) {
                    viewModel.fetchAppRoutines()
                } else {
                    mSharedViewModel.forcedLoading.value = true
                }
            }
    }

    override fun onStart() {
        super.onStart()

        MainActivity.INSTANCE?.getFabButton()?.show()
        // Registration in onStart is paired with unregistration in onStop, because EventBus throws
        // if the same subscriber is registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        MainActivity.INSTANCE?.getFabButton()?.hide()
        EventBus.getDefault().unregister(this)
    }

    private fun subscribeObservers() {
        mSharedViewModel.dataLoadEnded.observe(viewLifecycleOwner, {
            if (it == true) {
                setupList()

                requireView().findViewById<SwipeRefreshLayout>(R.id.routines_swipe_refresh)
                    .isRefreshing = false
                // Reset after handling so the same true value is not handled again when it is
                // delivered later. Posted, so the other tabs' observers still see true first.
                mSharedViewModel.dataLoadEnded.postValue(false)
            }
        })

        // Only the app tab watches the coach list and its load state; the other tabs depend on
        // dataLoadEnded alone.
        if (type == TYPE_ROUTINE_APP) {
            mRoutinesFromCoachLD.observe(viewLifecycleOwner, { routineList ->
                if (routineList.isNullOrEmpty()) {
                    showEmptyState()
                } else {
                    requireView().findViewById<TextView>(R.id.routines_es_message).gone()
                    requireView().findViewById<RecyclerView>(R.id.routines_list).visible()

                    // The views switch immediately, but the adapter receives the list 50 ms later
                    // through a Handler on the current thread's looper.
                    Handler().postDelayed({
                        mAdapter.update(routineList)
                    }, 50)
                }
            })

            // InProgress turns the spinner on, Error and Success turn it off, and any other state
            // leaves it unchanged.
            viewModel.getRoutinesFromCoachLoadStateLD().observe(viewLifecycleOwner, { loadState ->
                when (loadState) {
                    is LoadingState.InProgress -> {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.routines_swipe_refresh).isRefreshing =
                            true
                    }
                    is LoadingState.Error -> {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.routines_swipe_refresh).isRefreshing =
                            false
                    }
                    is LoadingState.Success -> {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.routines_swipe_refresh).isRefreshing =
                            false
                    }
                    else -> {
                    }
                }
            })
        }
    }

    private fun setupList() {
        // For the in-progress and completed tabs, each getRoutines call filters the repository
        // again and inserts ads again.
        if (getRoutines().isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.routines_es_message).gone()
            requireView().findViewById<RecyclerView>(R.id.routines_list).visible()

            mAdapter.update(getRoutines())
        } else {
            showEmptyState()
        }
    }

    /**
     * Lists come from the repository for the two own-routine types; any other type returns the
     * last mapped coach list, or an empty list before the first emission.
     */
    private fun getRoutines(): List<Routine> {
        return when (type) {
            TYPE_ROUTINE_IN_PROGRESS -> viewModel.getRoutinesInProgress()
            TYPE_ROUTINE_COMPLETED -> viewModel.getCompletedRoutines()
            else -> mRoutinesFromCoachLD.value ?: listOf()
        }
    }

    private fun showUnlimitedRoutinesBuyDialog() {
        MainActivity.INSTANCE?.showPremiumUpgradeDialog(
            getString(R.string.shop_upgrade_add_unlimited_routines)
        )
    }

    /**
     * Hides the list and shows a message chosen by type, so the layout is correct even when this
     * runs before any data arrives.
     */
    internal fun showEmptyState() {
        requireView().findViewById<RecyclerView>(R.id.routines_list).gone()
        requireView().findViewById<TextView>(R.id.routines_es_message).visible()

        requireView().findViewById<TextView>(R.id.routines_es_message).setText(getEmptyStateTextResId())
    }

    private fun getEmptyStateTextResId(): Int {
        return when (type) {
            TYPE_ROUTINE_IN_PROGRESS -> R.string.routines_es_message_in_progress
            TYPE_ROUTINE_COMPLETED -> R.string.routines_es_message_completed
            else -> R.string.routines_es_message_from_coach
        }
    }

    /**
     * Runs 50 ms after an AppRateEvent; the safe call on view makes it a no-op if the view is
     * already destroyed.
     */
    @Subscribe
    fun onAppRated(appRateEvent: AppRateEvent) {
        Handler().postDelayed({
            view?.findViewById<FrameLayout>(R.id.root_item_routines)?.requestLayout()
        }, 50)
    }
}
