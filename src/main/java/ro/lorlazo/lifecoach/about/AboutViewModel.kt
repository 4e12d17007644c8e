/*
 * Reports ads-free when the local user has noAds or premium; no local user gives false.
 */
package ro.lorlazo.lifecoach.about

import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.core.managers.UserManager

class AboutViewModel : ViewModel() {

    fun isAdsFree(): Boolean = UserManager.getLocalUser()?.let {
        it.noAds || it.isPremiumUser
    } ?: false
}
