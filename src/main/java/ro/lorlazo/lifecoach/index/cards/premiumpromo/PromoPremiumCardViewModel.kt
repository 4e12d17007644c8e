/*
 * Exposes two premium-promo strings. Each one is read directly from RemoteConfigRepository by its
 * key on every call, and this class caches nothing.
 */
package ro.lorlazo.lifecoach.index.cards.premiumpromo

import androidx.lifecycle.ViewModel
import ro.lorlazo.lifecoach.remoteconfig.RemoteConfigRepository

class PromoPremiumCardViewModel : ViewModel() {

    fun getPromoText(): String {
        return RemoteConfigRepository.getString(RemoteConfigRepository.KEY_PREMIUM_OFFER_TEXT)
    }

    fun getPremiumDescription(): String {
        return RemoteConfigRepository.getString(RemoteConfigRepository.KEY_PREMIUM_DESCRIPTION)
    }
}
