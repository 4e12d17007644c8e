/*
 * Hands mood saves to MoodsRepository and reads the last mood from MoodManager's observable value,
 * returning a default Mood when that value is null.
 */
package ro.lorlazo.lifecoach.index.cards.moods

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.models.Mood
import ro.lorlazo.lifecoach.core.data.repositories.MoodsRepository
import ro.lorlazo.lifecoach.core.managers.MoodManager

class MoodsCardViewModel : ViewModel() {
    fun addMood(mood: Mood): LiveData<ResultInfo> {
        return MoodsRepository.addMood(mood)
    }

    fun getLastMood(): Mood {
        return MoodManager.observableLastMood.value ?: Mood()
    }
}
