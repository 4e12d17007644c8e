/*
 * Turns the shared mood list into five per-value counts, chart items and a selected index for the
 * history screen. All of these are refreshed only by processResult, which the fragment calls after
 * each moods emission, and selectedMoodPercent reads them.
 */
package ro.lorlazo.lifecoach.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.models.Mood
import ro.lorlazo.lifecoach.core.data.repositories.MoodsRepository
import ro.lorlazo.lifecoach.core.managers.MoodManager
import ro.lorlazo.lifecoach.uicustom.mood.MoodChartItem

class ProfileMoodHistoryViewModel: ViewModel() {
    val moods: LiveData<MutableList<Mood>> = MoodManager.moods
    val moodsCount: MutableList<Int> = mutableListOf()
    var moodsItems: List<MoodChartItem> = listOf()
    var selectedMood = -1
    var totalCount: Int = 0

    val selectedMoodPercent: Int
        get() {
            if (selectedMood != -1) {
                // Counts 2, 0, 5, 1, 2 give totalCount 10, so selectedMood 2 yields 5 / 10 * 100 =
                // 50; the result is truncated toward zero.
                return ((moodsCount[selectedMood] / totalCount.toFloat()) * 100).toInt()
            }
            return 0
        }

    fun loadMoods(): LiveData<ResultInfo> = MoodsRepository.fetchMoodsList()

    fun processResult() {
        val moods = mutableListOf<Mood>()
        // With a null or empty list nothing is recomputed and the earlier results stay.
        if (!this.moods.value.isNullOrEmpty()) {
            moods.addAll(this.moods.value ?: mutableListOf())
            moodsCount.clear()
            totalCount = 0
            // Only mood values 0 to 4 are counted; any other value falls into no bucket and is
            // left out of totalCount.
            for (i in 0 until 5) {
                val moodCount: Int = moods.filter { item -> item.value == i }.size
                moodsCount.add(moodCount)
                totalCount += moodCount
            }

            moodsItems = mutableListOf(
                MoodChartItem(moodsCount[0], R.string.mood_name_1, R.color.mood_1),
                MoodChartItem(moodsCount[1], R.string.mood_name_2, R.color.mood_2),
                MoodChartItem(moodsCount[2], R.string.mood_name_3, R.color.mood_3),
                MoodChartItem(moodsCount[3], R.string.mood_name_4, R.color.mood_4),
                MoodChartItem(moodsCount[4], R.string.mood_name_5, R.color.mood_5)
            )

            // Preselect the most frequent mood
            selectedMood = moodsItems.indexOf(moodsItems.maxByOrNull { it.count })
        }
    }

    init {
        // Runs once per view model instance, which outlives configuration changes of the fragment.
        MoodManager.saveLastMoodsCount()
    }
}
