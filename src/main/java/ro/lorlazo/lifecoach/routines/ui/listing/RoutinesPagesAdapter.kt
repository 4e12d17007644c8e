/*
 * Supplies the pages of a ViewPager2, each a fresh RoutinesItemFragment told through its arguments
 * Bundle which routine type to list.
 */
package ro.lorlazo.lifecoach.routines.ui.listing

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class RoutinesPagesAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        // Page position and routine type differ: page 0 shows the app routines, page 1 those in
        // progress, page 2 the completed ones.
        return when (position) {
            1 -> RoutinesItemFragment().apply { arguments = Bundle().apply { putInt(RoutinesItemFragment.ARG_KEY_ROUTINE_TYPE, RoutinesItemFragment.TYPE_ROUTINE_IN_PROGRESS) } }
            0 -> RoutinesItemFragment().apply { arguments = Bundle().apply { putInt(RoutinesItemFragment.ARG_KEY_ROUTINE_TYPE, RoutinesItemFragment.TYPE_ROUTINE_APP) } }
            else -> RoutinesItemFragment().apply { arguments = Bundle().apply { putInt(RoutinesItemFragment.ARG_KEY_ROUTINE_TYPE, RoutinesItemFragment.TYPE_ROUTINE_COMPLETED) } }
        }
    }

    /**
     * With NUM_PAGES at 3, createFragment sees positions 0 to 2 only, so the else branch serves
     * position 2 alone; adding a page means adding a branch.
     */
    override fun getItemCount(): Int = NUM_PAGES

    companion object {
        private const val NUM_PAGES = 3
    }
}
