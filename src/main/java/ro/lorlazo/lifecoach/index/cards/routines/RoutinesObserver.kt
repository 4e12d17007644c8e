/*
 * Toggles the routines card between an empty state and a populated list on each emission. Both
 * branches set a coach message and a call-to-action that opens the routines section. Only the
 * non-empty branch passes items to the adapter.
 */
package ro.lorlazo.lifecoach.index.cards.routines

import android.view.View

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import ro.lorlazo.lifecoach.R
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.visible

internal class RoutinesObserver(private val fragment: RoutinesCardFragment) :
    Observer<List<RoutineIndexItem>> {
    override fun onChanged(items: List<RoutineIndexItem>?) {
        // Null and empty are treated alike. The list is hidden and the adapter keeps whatever rows
        // it already had.
        if (items.isNullOrEmpty()) {
            fragment.binding.cardRoutinesList.gone()
            fragment.binding.cardRoutinesCoachTip.setCoachMessage(
                R.string.index_coach_routines_message_es
            )
            fragment.binding.cardRoutinesCoachTip.setCoachCtaBtn(
                R.string.index_coach_routines_cta_es,
                View.OnClickListener {
                    fragment.findNavController().navigate(
                        R.id.nav_index_routines
                    )
                }
            )
        } else {
            // Made visible again because an earlier empty emission may have hidden it.
            fragment.binding.cardRoutinesList.visible()
            fragment.binding.cardRoutinesCoachTip.setCoachMessage(
                R.string.index_coach_routines_message
            )
            fragment.binding.cardRoutinesCoachTip.setCoachCtaBtn(
                R.string.index_coach_routines_cta,
                View.OnClickListener {
                    fragment.findNavController().navigate(
                        R.id.nav_index_routines
                    )
                }
            )
            // items is non-null here because isNullOrEmpty returned false.
            fragment.mAdapter.updateItems(items)
        }
    }
}
