package ro.lorlazo.swissknife.apps

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import ro.lorlazo.swissknife.db.SKDatabase
import ro.lorlazo.swissknife.network.LorlazoRequests
import ro.lorlazo.swissknife.network.SKLoadState
import ro.lorlazo.swissknife.network.SKRequestError

/**
 * A Repository class that will manage local & remote apps.
 */
class MoreAppsRepository private constructor(ctx: Context) {

    private val dao = SKDatabase.getInstance(ctx).appsDao()

    private val mScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    private val mLoadState: MutableLiveData<SKLoadState> = MutableLiveData(SKLoadState.Never)

    /**
     * Hides this host app's own entry by matching its package name against app_id.
     */
    val moreApps: LiveData<List<MoreApp>> = dao.getOtherApps(ctx.packageName)
    val allApps: LiveData<List<MoreApp>> = dao.getAllApps()

    val loadState: LiveData<SKLoadState> = mLoadState

    /**
     * Public method that will trigger the loading of all the apps from server
     * and saving them to local database.
     */
    fun loadApps() {
        // Uses value, which must be set on the main thread; the background block below uses
        // postValue instead.
        mLoadState.value = SKLoadState.InProgress

        // Move execution to the background
        mScope.launch {
            // Load the apps from server
            val request = LorlazoRequests.getAllApps()
            val error = request.error

            // Any JSON array counts as success, even an empty one, which leaves the table empty.
            if (request.result is JSONArray) {
                // Old rows are cleared before inserting, so apps missing from the response
                // disappear.
                val apps: List<MoreApp> = AppsParser.parseMoreApps(request.result)

                // TODO: Some error handling here
                // Clear out all old apps
                dao.clear()

                // Put the new apps in
                dao.insertApps(apps)

                mLoadState.postValue(SKLoadState.Success)
            } else if (error != null) {
                mLoadState.postValue(SKLoadState.Error(error))
            } else {
                // Neither an array nor an error came back, so the raw result goes into the
                // message.
                mLoadState.postValue(
                    SKLoadState.Error(
                        SKRequestError(
                            SKRequestError.UNKNOWN_ERROR,
                            "Unknown response:" + request.result, ""
                        )
                    )
                )
            }
        }
    }

    /**
     * Will move the state of the loading to `Never`
     */
    fun invalidate() {
        // postValue allows calls from any thread; observers see Never later, on the main thread.
        mLoadState.postValue(SKLoadState.Never)
    }

    companion object {
        /**
         * Instance of this object.
         */
        @Volatile
        private var instance: MoreAppsRepository? = null

        /**
         * Method that will synchronized-ly return an instance of the class.
         */
        @Synchronized
        fun getInstance(ctx: Context): MoreAppsRepository {
            // Only the first context is used; later calls return the same repository whatever ctx
            // is passed.
            return instance ?: MoreAppsRepository(ctx).also { instance = it }
        }
    }
}
