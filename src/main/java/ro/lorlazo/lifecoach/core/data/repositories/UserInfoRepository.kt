/*
 * Exposes the current user held by UserManager, falling back to a blank User when none is loaded.
 * It also offers a mantra LiveData that changes only when getUserMantra or updateMantra copies the
 * mantra in.
 */
package ro.lorlazo.lifecoach.core.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ro.lorlazo.lifecoach.core.data.models.User
import ro.lorlazo.lifecoach.core.managers.UserManager

object UserInfoRepository {

    private val mantra: MutableLiveData<String?> = MutableLiveData()

    fun getUser(): User {
        return UserManager.getUser().value ?: User()
    }

    // TODO: Make this listen to updates
    fun getUserMantra(): LiveData<String?> {
        mantra.value = getUser().mantra
        return mantra
    }

    fun updateMantra() {
        mantra.value = getUser().mantra
    }
}
