/*
 * Reads the last saved rainbow once at creation. It saves an edited rainbow by appending it to the
 * managed user's list and sending that user to UserRepository as a new rainbow.
 */
package ro.lorlazo.lifecoach.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import ro.lorlazo.lifecoach.core.data.ResultInfo
import ro.lorlazo.lifecoach.core.data.models.RainbowData
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.data.repositories.UserRepository
import ro.lorlazo.lifecoach.core.managers.UserManager

class RainbowEditViewModel : ViewModel() {
    val lastRainbow: RainbowData = UserManager.getLastRainbow()

    fun updateUser(rainbowData: RainbowData): LiveData<ResultInfo> =
        UserManager.getUser().apply {
            // If no user is loaded, the append is skipped and a blank User is sent.
            value?.rainbows?.add(rainbowData)
        }.let {
            UserRepository.updateUser(it.value ?: User(), isNewRainbow = true)
        }
}
