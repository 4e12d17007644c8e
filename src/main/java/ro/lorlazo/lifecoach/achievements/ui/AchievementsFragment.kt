/*
 * Shows the achievements screen by attaching an AchievementsAdapter to the list in the layout and
 * feeding it the list published by AchievementsViewModel. Observation is tied to the view
 * lifecycle, so it stops when the view is destroyed and starts again with the next view.
 */
package ro.lorlazo.lifecoach.achievements.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.achievements.Achievement
import timber.log.Timber

class AchievementsFragment : Fragment(R.layout.achievements_fragment) {

    /**
     * An AndroidViewModelFactory is supplied because AchievementsViewModel takes the Application
     * in its constructor.
     */
    private val viewModel: AchievementsViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    private val mAdapter = AchievementsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listAchievements = requireView().findViewById<RecyclerView>(R.id.list_achievements)
        listAchievements.adapter = mAdapter
        subscribeObservers()
    }

    private fun subscribeObservers() {
        viewModel.achievements.observe(
            viewLifecycleOwner,
            Observer<List<Achievement>> { achievements ->
                Timber.d("Achievements:$achievements")
                // A null or empty emission is ignored, so the adapter keeps whatever items it
                // already shows.
                if (!achievements.isNullOrEmpty()) {
                    mAdapter.updateItems(achievements)
                }
            }
        )
    }
}
