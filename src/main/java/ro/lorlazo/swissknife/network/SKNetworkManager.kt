/*
 * Builds a JSON-RPC 2.0 request body, posts it over HttpURLConnection and turns the reply into an
 * SKRequestResult holding either a result value or an SKRequestError. makeRequest is the public
 * entry point: it numbers the request from a counter shared by all instances, hands the text to
 * post, and passes the reply to parseResponse. An IOException becomes NETWORK_ERROR, and a reply
 * that is unreadable or malformed becomes UNKNOWN_ERROR with the raw text attached. A server
 * "error" object keeps its own code, message and data. The companion's baseUrl is shared by every
 * instance and is read again on each call.
 */
package ro.lorlazo.swissknife.network

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/**
 * Blocking JSON-RPC 2.0 client: POSTs {"jsonrpc":"2.0","method":..,"params":..,"id":..} to
 * [baseUrl] + endpoint and reads back {"result":..} or {"error":{"code","message","data"}}.
 * Call it off the main thread.
 */
class SKNetworkManager {

    companion object {
        /**
         * Base URL of the API server, ending with "/". The app sets it at start from its settings
         * (ro.lorlazo.lifecoach.network.NetworkManager.setBaseUrl); until then every request fails
         * with NETWORK_ERROR.
         */
        @Volatile
        var baseUrl: String = ""

        /**
         * Used as both the connect timeout and the read timeout, so a stalled server can block the
         * caller for up to 30 s in each phase.
         */
        private const val TIMEOUT_MS = 30_000

        /**
         * incrementAndGet makes the first id 1 and keeps ids distinct across concurrent calls from
         * any instance.
         */
        private val requestId = AtomicInteger(0)
    }

    fun makeRequest(endpoint: String, method: String, params: JSONObject? = null): SKRequestResult {
        val body = JSONObject()
        body.put("jsonrpc", "2.0")
        body.put("method", method)
        // When params is null the key is left out entirely rather than sent as JSON null.
        if (params != null) {
            body.put("params", params)
        }
        body.put("id", requestId.incrementAndGet())

        // The endpoint is appended to baseUrl as it is, with no separator added.
        val response = try {
            post(baseUrl + endpoint, body.toString())
        } catch (e: IOException) {
            return SKRequestResult(
                null,
                SKRequestError(SKRequestError.NETWORK_ERROR, e.toString(), "")
            )
        }

        return parseResponse(response)
    }

    /**
     * Sends [body] and returns the answer's text. An HTTP error status whose body is no JSON object
     * (so no JSON-RPC answer) is thrown as IOException.
     */
    @Throws(IOException::class)
    private fun post(url: String, body: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.setRequestProperty("Accept", "application/json")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }

            // Reading responseCode sends the request and blocks until the status arrives. Statuses
            // of 400 and above are read from errorStream, because inputStream throws for them.
            val status = connection.responseCode
            val stream: InputStream? =
                if (status < 400) connection.inputStream else connection.errorStream
            // errorStream is null when the server sent no body, and that case gives an empty
            // string.
            val response = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
            // An error status whose body looks like JSON is still returned, so a JSON-RPC error
            // sent with, say, status 500 reaches parseResponse. Leading whitespace is ignored by
            // this check.
            if (status >= 400 && !response.trimStart().startsWith("{")) {
                throw IOException("HTTP $status")
            }
            return response
        } finally {
            connection.disconnect()
        }
    }

    private fun parseResponse(response: String): SKRequestResult {
        // nextValue reads only the first value. A top-level array or string becomes null through
        // the as? cast, and empty text throws. Both cases fall to "Invalid response".
        val json = try {
            JSONTokener(response).nextValue() as? JSONObject
        } catch (e: JSONException) {
            null
        } ?: return SKRequestResult(
            null,
            SKRequestError(SKRequestError.UNKNOWN_ERROR, "Invalid response", response)
        )

        // An "error" object wins over any "result" in the same reply. A missing code defaults to
        // UNKNOWN_ERROR and a missing message gives an empty string. Object or array data is kept
        // as JSON text.
        val error = json.optJSONObject("error")
        if (error != null) {
            val data = error.opt("data")
            return SKRequestResult(
                null,
                SKRequestError(
                    error.optInt("code", SKRequestError.UNKNOWN_ERROR),
                    error.optString("message"),
                    if (data == null || data == JSONObject.NULL) "" else data.toString()
                )
            )
        }

        // has() tells a missing key apart from "result": null. Only the missing key counts as
        // invalid.
        if (!json.has("result")) {
            return SKRequestResult(
                null,
                SKRequestError(SKRequestError.UNKNOWN_ERROR, "Invalid response", response)
            )
        }

        val result = json.opt("result")
        // A JSON null result becomes Kotlin null with no error, so success is signalled by the
        // error being null, not by the result being non-null.
        return SKRequestResult(if (result == JSONObject.NULL) null else result, null)
    }
}
