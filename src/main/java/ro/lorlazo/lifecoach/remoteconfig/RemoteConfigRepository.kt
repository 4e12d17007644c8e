/*
 * Wraps the shared Firebase Remote Config instance. On first access it sets a minimum fetch
 * interval and loads default values from an XML resource. fetch() fetches and activates server
 * values and publishes InProgress, then Success or Error, through loadingState. The getters read
 * the active value for a key, so before a fetch activates they return defaults or values activated
 * earlier.
 */
package ro.lorlazo.lifecoach.remoteconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import ro.lorlazo.lifecoach.R
import ro.lorlazo.lifecoach.core.data.LoadingState
import timber.log.Timber

object RemoteConfigRepository {
    private const val TESTING_INTERVAL_SECONDS = 120L
    private const val RELEASE_INTERVAL_SECONDS = 7200L

    // Keys -----------------------------------------

    const val KEY_CHRISTMAS_OFFER = "premium_christmas_promo"
    const val KEY_PREMIUM_OFFER_TEXT = "premium_offer_text"
    const val KEY_PREMIUM_DESCRIPTION = "premium_description_text"
    const val KEY_CHRISTMAS_OFFER_PERCENTAGE = "premium_offer_percentage"
    const val KEY_MORE_APPS_CTA = "more_apps_cta"
    const val KEY_USER_ACTION_CUSTOMIZE_COACH = "user_action_coach_customize"
    const val KEY_USER_SETTINGS_ICON = "index_user_settings_icon"

    //-----------------------------------------------

    private val mutableLoadingState = MutableLiveData<LoadingState>(LoadingState.Never)
    val loadingState: LiveData<LoadingState>
        get() = mutableLoadingState

    private val instance: FirebaseRemoteConfig = Firebase.remoteConfig

    init {
        val settings = remoteConfigSettings {
            // At 7200 seconds, a fetch made within two hours of the last successful one is served
            // from the local cache rather than the server.
            minimumFetchIntervalInSeconds = RELEASE_INTERVAL_SECONDS
        }
        instance.setConfigSettingsAsync(settings)
        instance.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    fun fetch() {
        // postValue lets fetch be called from any thread, because LiveData delivers the value on
        // the main thread.
        mutableLoadingState.postValue(LoadingState.InProgress)
        instance.fetchAndActivate().addOnSuccessListener { updated ->
            Timber.d("Remote config data fetch with success:$updated")
            mutableLoadingState.postValue(LoadingState.Success)
        }.addOnFailureListener { exception ->
            Timber.e("Error fetching remote config:" + exception.localizedMessage)
            mutableLoadingState.postValue(LoadingState.Error(exception))
        }
    }

    /**
     * Returns false when the key has neither a fetched value nor a default.
     */
    fun getBoolean(key: String): Boolean {
        return instance.getBoolean(key)
    }

    fun getDouble(key: String): String {
        return instance.getString(key)
    }

    fun getString(key: String): String {
        return instance.getString(key)
    }
}
