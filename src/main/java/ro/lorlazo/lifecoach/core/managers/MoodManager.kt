/*
 * Holds the mood list and the latest mood in process-wide LiveData and posts a MoodsChangedEvent
 * on EventBus when the list changes. The list size can be saved to prefs and read back later.
 */
package ro.lorlazo.lifecoach.core.managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.greenrobot.eventbus.EventBus
import ro.lorlazo.lifecoach.core.data.PrefsDataManager
import ro.lorlazo.lifecoach.core.data.models.Mood

object MoodManager {

    private const val PREF_KEY_LAST_MOOD_COUNT = "prefs.key.last.mood.count"

    private val lastMood = MutableLiveData(Mood())

    val observableLastMood: LiveData<Mood>
        get() = lastMood

    fun updateLastMood(newLastMood: Mood) {
        lastMood.value = newLastMood
        mutableMoods.apply {
            value?.let {
                // A mood whose value is -1 updates lastMood only: it is not appended and no event
                // is posted.
                if (newLastMood.value != -1) {
                    it.add(newLastMood)
                    // Assigning the same list object back makes LiveData notify observers of the
                    // in-place add.
                    value = it
                    EventBus.getDefault().post(MoodsChangedEvent())
                }
            }
        }
    }

    private val mutableMoods = MutableLiveData<MutableList<Mood>>(mutableListOf())

    val moods: LiveData<MutableList<Mood>>
        get() = mutableMoods

    fun updateMoods(newMoods: MutableList<Mood>) {
        mutableMoods.value = newMoods
        if (newMoods.isNotEmpty()) {
            // Index 0 is taken as the latest mood. An empty list leaves lastMood unchanged, so
            // clear() does not reset it.
            lastMood.value = newMoods[0]
        }
        // Posted even when the new list is empty.
        EventBus.getDefault().post(MoodsChangedEvent())
    }

    fun clear() {
        updateMoods(mutableListOf())
    }

    /*
    Save the total number of moods into prefs
     */
    fun saveLastMoodsCount() {
        PrefsDataManager.saveInt(PREF_KEY_LAST_MOOD_COUNT, moods.value?.size ?: 0 )
    }

    /*
    Get the last total moods count
     */
    fun getLastMoodsCount(): Int = PrefsDataManager.getInt(PREF_KEY_LAST_MOOD_COUNT, 0)

    class MoodsChangedEvent
}
