/*
 * Holds LiveData signals shared by every fragment that requests this model from the same activity:
 * a coach-message refresh flag, a mood-card press flag and the latest visible bounds of the index
 * scroll view.
 */
package ro.lorlazo.lifecoach.index

import android.graphics.Rect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CardsSharedViewModel : ViewModel() {

    private val _updateCoachMessage = MutableLiveData<Boolean>()
    /**
     * Public and mutable so that observers can clear it. IndexFragment sets it back to false
     * before scrolling, which makes each press act once.
     */
    val coachMoodCardPressed = MutableLiveData<Boolean>()
    private val _scrollChanged = MutableLiveData<Rect>()

    fun updateCoachMessage() {
        _updateCoachMessage.value = true
    }

    fun resetCoachMessageUpdate() {
        _updateCoachMessage.value = false
    }

    fun getUpdateCoachMessage(): LiveData<Boolean> {
        return _updateCoachMessage
    }

    fun notifyCoachMoodCardPressed() {
        coachMoodCardPressed.value = true
    }

    fun updateScrollChanged(rect: Rect) {
        _scrollChanged.value = rect
    }

    fun getScrollChanged(): MutableLiveData<Rect> {
        return _scrollChanged
    }

}
