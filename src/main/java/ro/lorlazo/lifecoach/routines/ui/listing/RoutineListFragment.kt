/*
 * Shows routines in a three-tab pager whose swiping is off, so pages change only through the tabs.
 * The selected tab index lives in the companion object, where it outlasts the fragment's view.
 * onStart restores that tab and registers the tab listener and back callback, and onStop removes
 * both. View-lifecycle observers refresh this fragment's view model when the shared view model
 * forces a load, then report load results to MainActivity.INSTANCE.
 */
package ro.lorlazo.lifecoach.routines.ui.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import timber.log.Timber
import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.LoadingState

class RoutineListFragment : Fragment() {

    private val sharedViewModel: RoutineSharedViewModel by activityViewModels()
    private val mViewModel by viewModels<RoutinesListViewModel>()

    /**
     * Records each selected tab's position so onStart can restore it; null tabs are ignored.
     */
    private val mOnTabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val tabPosition = tab.position
                    Timber.d("DebugTest -> Selected tab position:$tabPosition")
                    mSelectedTabPosition = tabPosition
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }

    /**
     * Enabled from creation; back resets the saved tab to 0 before navigating up, so the next
     * visit opens on the first tab.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            mSelectedTabPosition = 0
            findNavController().navigateUp()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.routine_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ViewPager2>(R.id.routines_view_pager).adapter =
            RoutinesPagesAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.routines_view_pager).isUserInputEnabled = false
        // Position 0 gets the from-coach title and 1 in-progress; any other position gets the
        // completed title.
        TabLayoutMediator(
            requireView().findViewById(R.id.routines_tab_layout),
            requireView().findViewById(R.id.routines_view_pager)
        ) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 -> tab.setText(R.string.from_coach)
                1 -> tab.setText(R.string.in_progress)
                else -> tab.setText(R.string.completed)
            }
        }.attach()
        subscribeObservers()
    }

    override fun onStart() {
        super.onStart()
        // The listener is added before the saved tab is selected, so the restore also passes
        // through it and writes the same position back.
        requireView().findViewById<TabLayout>(R.id.routines_tab_layout)
            .addOnTabSelectedListener(mOnTabSelectedListener)
        requireView().findViewById<TabLayout>(R.id.routines_tab_layout)
            .selectTab(requireView().findViewById<TabLayout>(R.id.routines_tab_layout).getTabAt(
                mSelectedTabPosition
            ))
        // Registered in onStart and removed in onStop, so back is intercepted only while the
        // fragment is started.
        addBackCallback()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<TabLayout>(R.id.routines_tab_layout)
            .removeOnTabSelectedListener(mOnTabSelectedListener)
        removeBackCallback()
    }

    private fun addBackCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            backCallback
        )
    }

    private fun removeBackCallback() {
        backCallback.remove()
    }

    private fun subscribeObservers() {
        // Acts only on true and resets the flag to false after refreshing, so each forced load
        // causes one refresh; the false write notifies this observer again, which then does
        // nothing.
        sharedViewModel.forcedLoading.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(value: Boolean?) {
                if (value == true) {
                    mViewModel.refresh()
                    sharedViewModel.forcedLoading.value = false
                }
            }
        })
        mViewModel.getRoutinesLoadState().observe(viewLifecycleOwner,
            object : Observer<LoadingState?> {
                override fun onChanged(state: LoadingState?) {
                    // Null and InProgress states are skipped; Success hides the loader and sets
                    // the shared dataLoadEnded flag, Error hides it and passes the exception on.
                    if (state !is LoadingState.InProgress) {
                        if (state is LoadingState.Success) {
                            MainActivity.INSTANCE?.hideLoading()
                            sharedViewModel.dataLoadEnded.value = true
                        } else if (state is LoadingState.Error) {
                            MainActivity.INSTANCE?.hideLoading()
                            MainActivity.INSTANCE?.handleException(state.exception)
                        }
                }
            }
        })
    }

    companion object {
        /**
         * Static, so the saved tab position is shared by all instances for the life of the
         * process.
         */
        var mSelectedTabPosition = 0
        const val ARG_KEY_ROUTINES_FROM_SHOP = "arg.key.routines.from.shop"
    }
}
