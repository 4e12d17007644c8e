/*
 * Hosts the routines card. It inflates the binding, attaches the adapter, and hands LiveData
 * updates to RoutinesObserver, which reads binding and mAdapter directly. A tapped row carries a
 * routine id and navigates to the routine details screen.
 */
package ro.lorlazo.lifecoach.index.cards.routines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.utils.RecyclerViewObjectItemClickListener
import ro.lorlazo.lifecoach.databinding.CardRoutinesFragmentBinding
import ro.lorlazo.lifecoach.index.cards.CardFragment
import ro.lorlazo.lifecoach.routines.ui.details.RoutineDetailsFragment

class RoutinesCardFragment : CardFragment() {

    private var _binding: CardRoutinesFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only usable while the
     * view exists.
     */
    internal val binding get() = _binding!!
    private val viewModel: CardRoutinesViewModel by viewModels()

    private val mItemClickListener = object : RecyclerViewObjectItemClickListener() {
        override fun onItemClick(item: Any?) {
            // The adapter reports the routineId String. Any other payload is ignored, and the id
            // is passed on under ARG_KEY_ROUTINE_ID.
            if (item is String) {
                findNavController().navigate(
                    R.id.routineDetailsFragment,
                    Bundle().apply { putString(RoutineDetailsFragment.ARG_KEY_ROUTINE_ID, item) }
                )
            }
        }
    }

    /**
     * Created with the fragment rather than the view, so the same adapter and its item list
     * survive view recreation.
     */
    internal val mAdapter = RoutinesIndexItemsAdapter(mItemClickListener)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardRoutinesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cardRoutinesList.adapter = mAdapter
        binding.cardRoutinesCoachTip.setCardBackgroundColor(R.color.bg_coach_tip_routines)
        // Observing after the adapter is attached means the first emission lands in a list that is
        // already wired.
        subscribeObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    private fun subscribeObservers() {
        // Tied to viewLifecycleOwner, so the observer stops with the view and a recreated view
        // gets a fresh one instead of a duplicate.
        viewModel.routineItems.observe(viewLifecycleOwner, RoutinesObserver(this))
    }

}
