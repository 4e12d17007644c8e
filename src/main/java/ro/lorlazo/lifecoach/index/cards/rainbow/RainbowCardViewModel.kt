/*
 * Reads the locally stored user through UserManager on every call and derives card data from it:
 * the last stored rainbow and the user's name.
 */
package ro.lorlazo.lifecoach.index.cards.rainbow

import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.core.data.models.RainbowData
import ro.lorlazo.lifecoach.core.managers.UserManager

class RainbowCardViewModel : ViewModel() {

    fun getRainbowData(): RainbowData {
        val user = UserManager.getLocalUser()
        // A null user or an empty list falls back to a default RainbowData. With three stored
        // rainbows, index 2 is returned.
        val rainbows = user?.rainbows ?: ArrayList()
        return if (rainbows.isNotEmpty()) {
            rainbows[rainbows.size - 1]
        } else {
            RainbowData()
        }
    }

    fun getUserName(): String {
        return UserManager.getLocalUser()?.name ?: ""
    }
}
