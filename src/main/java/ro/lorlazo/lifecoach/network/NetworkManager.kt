package ro.lorlazo.lifecoach.network

/**
 * Holds the base URL of the Lorlazo API. ApplicationClass sets it at start from
 * R.string.lorlazo_api_base_url; the network code reads it from baseUrl.
 */
object NetworkManager {
    /**
     * Empty until setBaseUrl is called.
     */
    @Volatile
    var baseUrl: String = ""
        private set

    fun setBaseUrl(url: String) {
        baseUrl = url
        ro.lorlazo.swissknife.network.SKNetworkManager.baseUrl = url
    }
}
