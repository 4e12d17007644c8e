/*
 * Exposes the user's mantra as LiveData, taken once from UserInfoRepository when the view model is
 * created.
 */
package ro.lorlazo.lifecoach.index.cards.mantra

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.core.data.repositories.UserInfoRepository

class MantraCardViewModel : ViewModel() {

    val mantra: LiveData<String?> = UserInfoRepository.getUserMantra()

}
