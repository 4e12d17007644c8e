/*
 * Shows the user's mood history as a list and a pie chart, or an empty-state panel when there are
 * no moods. The repository load started on setup only drives the activity's loading indicator and
 * error handling. The moods themselves arrive through the view model's moods LiveData; each
 * emission is copied into a list shared with the adapter, the view model recomputes its counts and
 * the views are rebuilt.
 */
package ro.lorlazo.lifecoach.profile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration

import kotlinx.android.synthetic.main.profile_mood_history_fragment.*

import ro.lorlazo.lifecoach.MainActivity
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.models.Mood
import ro.lorlazo.lifecoach.core.utils.convertToBitmap
import ro.lorlazo.lifecoach.profile.adapters.MoodHistoryListAdapter
import ro.lorlazo.swissknife.views.gone
import ro.lorlazo.swissknife.views.visible

import timber.log.Timber

class ProfileMoodHistoryFragment : Fragment() {

    private var mMoodsAdapter: MoodHistoryListAdapter? = null
    private val viewModel: ProfileMoodHistoryViewModel by viewModels()
    /**
     * Mutated in place, never reassigned, because the adapter holds this same list instance and
     * only sees changes through it.
     */
    private val moods = mutableListOf<Mood>()

    /**
     * Success carries no data here; it only ends the loading indicator, since the moods themselves
     * come through mMoodsObserver.
     */
    private val mLoadObserver = Observer<ResultInfo> { resultInfo ->
        when (resultInfo) {
            is ResultInfo.Success -> {
                MainActivity.INSTANCE?.hideLoading()
            }
            is ResultInfo.InProgress -> {
                MainActivity.INSTANCE?.showLoading()
            }
            is ResultInfo.Error -> {
                MainActivity.INSTANCE?.hideLoading()
                MainActivity.INSTANCE?.handleException(resultInfo.exception)
            }
        }
    }

    /**
     * The list is refilled first, then the view model recomputes from its own LiveData value, then
     * setupViews chooses content or empty state.
     */
    private val mMoodsObserver = Observer<List<Mood>> { moods ->
        this.moods.clear()
        this.moods.addAll(moods)
        viewModel.processResult()
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.profile_mood_history_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mMoodsAdapter = MoodHistoryListAdapter(moods)
        mood_history_list.adapter = mMoodsAdapter
        mood_history_list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        mood_history_view_back.setOnClickListener { findNavController().navigateUp() }

        // The fetch starts before the moods are observed; LiveData delivers any value it already
        // holds as soon as observing begins.
        loadData()
        subscribeObservers()
    }

    private fun subscribeObservers() {
        viewModel.moods.observe(viewLifecycleOwner, mMoodsObserver)
    }

    private fun setupViews() {
        if (moods.isNotEmpty()) {
            mood_es_container.gone()
            mood_history_content_container.visible()

            mMoodsAdapter?.notifyDataSetChanged()

            setupLegend(viewModel.selectedMood)

            chart_mood_pie.setMoodSelected(viewModel.selectedMood)
            // Every emission passes through here again, so the chart values and the touch listener
            // below are replaced with ones built from the latest moodsItems.
            chart_mood_pie.updateChartValues(viewModel.moodsItems)
            // The touched slice is found by matching the pixel colour under the finger
            chart_mood_pie?.setOnTouchListener { v, event ->
                if (event != null && (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE)) {
                    // A fresh bitmap of the whole chart view is rendered on every down and move
                    // event.
                    val bitmap: Bitmap = v.convertToBitmap()
                    // Touch coordinates are relative to the view, so they index the view's bitmap
                    // directly; a finger past the edge reads the edge pixel.
                    val pixel = bitmap.getPixel(
                        event.x.toInt().coerceIn(0, bitmap.width - 1),
                        event.y.toInt().coerceIn(0, bitmap.height - 1)
                    )

                    // Gives -1 when the pixel matches no slice colour, such as the background; the
                    // legend then stays as it was.
                    viewModel.selectedMood = viewModel.moodsItems.indexOfFirst { item ->
                        ContextCompat.getColor(requireContext(), item.colorResId) == pixel
                    }
                    Timber.d("Selected:" + viewModel.selectedMood)
                    chart_mood_pie.setMoodSelected(viewModel.selectedMood)
                    setupLegend(viewModel.selectedMood)
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                false
            }
        } else {
            mood_history_content_container.gone()
            mood_es_container.visible()
            mood_history_es_btn.setOnClickListener { findNavController().navigateUp() }
        }
    }

    private fun setupLegend(itemPosition: Int) {
        if (itemPosition >= 0 && itemPosition < viewModel.moodsItems.size) {
            mood_chart_name.text = getString(viewModel.moodsItems[itemPosition].nameResID).capitalize()
            // The percentage reads the view model's selectedMood, not itemPosition; both callers
            // pass selectedMood. For counts 2, 0, 5, 1, 2 at position 2 this shows "5 (50 %)".
            mood_chart_count.text = "${viewModel.moodsCount[itemPosition]} (${viewModel.selectedMoodPercent} %)"
        }
    }

    private fun loadData() {
        MainActivity.INSTANCE?.showLoading()
        viewModel.loadMoods().observe(viewLifecycleOwner, mLoadObserver)
    }
}
