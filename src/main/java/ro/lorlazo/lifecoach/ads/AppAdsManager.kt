/*
 * Decides whether ads are shown and holds the routine ad unit IDs.
 */
package ro.lorlazo.lifecoach.ads

import ro.lorlazo.lifecoach.core.managers.UserManager

object AppAdsManager {

    fun isAddFree(): Boolean {
        // The local user counts as ad-free when flagged no-ads or premium; with no local user the
        // result is false, so ads stay on.
        return UserManager.getLocalUser()?.let { user ->
            user.noAds || user.premium
        } ?: false
    }

    const val ROUTINE_NATIVE_AD_UNIT_ID = "YOUR_ROUTINE_NATIVE_AD_UNIT_ID"

    const val ROUTINE_INTERSTITIAL_AD_UNIT_ID = "YOUR_ROUTINE_INTERSTITIAL_AD_UNIT_ID"
}
