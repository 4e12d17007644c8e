package ro.lorlazo.lifecoach.routines.ui.listing

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class RoutinesPagesAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        // Page position and routine type differ: page 0 shows type 3, page 1 type 1, page 2 type
        // 2.
        return when (position) {
            1 -> RoutinesItemFragment().apply { arguments = Bundle().apply { putInt("arg.key.life.coach.routines.type", 1) } }
            0 -> RoutinesItemFragment().apply { arguments = Bundle().apply { putInt("arg.key.life.coach.routines.type", 3) } }
            else -> RoutinesItemFragment().apply { arguments = Bundle().apply { putInt("arg.key.life.coach.routines.type", 2) } }
        }
    }

    override fun getItemCount(): Int = NUM_PAGES

    companion object {
        /**
         * Must match the pages handled in createFragment.
         */
        private const val NUM_PAGES = 3
    }
}
