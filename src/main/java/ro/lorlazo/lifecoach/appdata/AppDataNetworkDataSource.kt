/*
 * Fetches the coach routines from the remote apps endpoint and wraps the outcome in a
 * RequestResult. Every request sends testing=false and a language code taken from the device
 * locale. A JSONArray payload becomes Success. Anything else becomes Error, carrying the server's
 * error details when present and otherwise an UnknownException.
 */
package ro.lorlazo.lifecoach.appdata

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import ro.lorlazo.lifecoach.core.data.RequestException
import ro.lorlazo.lifecoach.core.data.RequestResult
import ro.lorlazo.lifecoach.core.data.UnknownException
import ro.lorlazo.swissknife.network.LorlazoNetworkManager

object AppDataNetworkDataSource {
    private const val ENDPOINT_APPS = "apps"
    private const val PARAM_LANG = "lang"
    private const val PARAM_TESTING = "testing"

    private const val METHOD_GET_ROUTINES = "get_coach_routines"

    fun getRoutines(): RequestResult<JSONArray> {
        val reqParams = JSONObject().apply {
            put(PARAM_TESTING, false)
            put(PARAM_LANG, getLang())
        }

        val result = LorlazoNetworkManager.makeRequest(ENDPOINT_APPS, METHOD_GET_ROUTINES, reqParams)

        // Any payload that is not an array, a JSON object included, is treated as a failure.
        return when (val data = result.result) {
            is JSONArray -> RequestResult.Success(data)
            else -> {
                // Inside run, this.data is the error's own data, not the local data variable that
                // shadows it.
                result.error?.run {
                    RequestResult.Error(
                        RequestException(
                            id,
                            this.data,
                            message
                        )
                    )
                } ?: RequestResult.Error(UnknownException())
            }
        }
    }

    private fun getLang(): String {
        val language = Locale.getDefault().language

        // Only a Romanian locale gets "ro"; every other language, for example "de", falls back to
        // "en".
        return if (language == "ro") "ro" else "en"
    }
}
