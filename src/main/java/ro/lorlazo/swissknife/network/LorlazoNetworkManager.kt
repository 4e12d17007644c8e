package ro.lorlazo.swissknife.network

import org.json.JSONObject

object LorlazoNetworkManager {
    private const val BASE_URL = "https://api-host.example/apps-api/"

    /**
     * One shared SKNetworkManager, bound to BASE_URL, serves every request.
     */
    private val networkManager = SKNetworkManager(BASE_URL)

    /**
     * params defaults to null for calls that send no body.
     */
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
