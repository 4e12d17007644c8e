/*
 * Builds the calls the library makes to its backend: feedback submission and lookup, and app
 * lists. Each method picks an endpoint and a method name. Where parameters are needed, it fills a
 * JSONObject using the JKEY_ constants. It then returns the SKRequestResult from
 * LorlazoNetworkManager.
 */
package ro.lorlazo.swissknife.network

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import ro.lorlazo.swissknife.R
import ro.lorlazo.swissknife.utils.SKBuildUtils

object LorlazoRequests {
    private const val ENDPOINT_FEEDBACK = "feedback"
    private const val ENDPOINT_APPS = "apps"

    private const val JKEY_APP_ID = "app_id"
    private const val JKEY_APP_NAME = "app_name"
    private const val JKEY_MESSAGE = "message"
    private const val JKEY_EMAIL = "email"
    private const val JKEY_APP_VERSION = "app_version"

    /**
     * The app is identified by its package name, display name and version. Email is always sent,
     * even when left at its default.
     */
    fun addFeedback(context: Context,message: String, email: String = ""): SKRequestResult {
        val params = JSONObject()
        params.put(JKEY_APP_ID, context.packageName)
        params.put(JKEY_APP_NAME, context.getString(R.string.app_name))
        params.put(JKEY_MESSAGE, message)
        params.put(JKEY_EMAIL, email)
        params.put(JKEY_APP_VERSION, SKBuildUtils.getAppVersion(context))

        return LorlazoNetworkManager.makeRequest(
            ENDPOINT_FEEDBACK,
            "add_v2",
            params
        )
    }

    @Throws(JSONException::class)
    fun getFeedback(appId: String = ""): SKRequestResult {
        val params = JSONObject()
        params.put(JKEY_APP_ID, appId)

        return LorlazoNetworkManager.makeRequest(ENDPOINT_FEEDBACK,"get_feedback", params)
    }

    /**
     * Neither app-list request sends params, so the network call receives null.
     */
    fun getMoreApps(): SKRequestResult {
        return LorlazoNetworkManager.makeRequest(
            ENDPOINT_APPS,
            "more_apps"
        )
    }

    fun getAllApps(): SKRequestResult {
        return LorlazoNetworkManager.makeRequest(
            ENDPOINT_APPS,
            "all_apps"
        )
    }
}
