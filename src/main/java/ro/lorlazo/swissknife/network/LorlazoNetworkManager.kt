/*
 * The process-wide entry point for requests: each call is passed unchanged to one
 * SKNetworkManager, and params stay null when none are given.
 */
package ro.lorlazo.swissknife.network

import org.json.JSONObject

object LorlazoNetworkManager {
    /**
     * One shared SKNetworkManager, sending to SKNetworkManager.baseUrl, serves every request.
     */
    private val networkManager = SKNetworkManager()

    fun makeRequest(
        endpoint: String,
        method: String,
        params: JSONObject? = null
    ): SKRequestResult {
        return networkManager.makeRequest(
            endpoint,
            method,
            params
        )
    }
}
