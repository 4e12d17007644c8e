package ro.lorlazo.lifecoach.core.utils

import ro.lorlazo.lifecoach.core.data.RequestResult

/**
 * Receives the result of a request: RequestResult.Success with the data, or RequestResult.Error.
 */
fun interface NetworkResponseListener<T> {
    fun onNetworkResult(response: RequestResult<T>)
}
